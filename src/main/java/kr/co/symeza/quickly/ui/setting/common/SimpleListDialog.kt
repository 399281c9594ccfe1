/*
 * Shows a small dialog of titled choices, each running its own callback when tapped; the layout
 * holds eight fixed TextViews, filled in list order.
 */
package kr.co.symeza.quickly.ui.setting.common

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible

import kr.co.symeza.quickly.R

class SimpleListDialog(context: Context, selectInfos: List<SelectInfo>) : Dialog(context) {
    data class SelectInfo(
        val title: String,
        val cb: () -> Unit
    )

    init {
        setContentView(R.layout.dialog_simple_list)
        val views = listOf(
            findViewById<TextView>(R.id.dialogSimpleListTv0),
            findViewById<TextView>(R.id.dialogSimpleListTv1),
            findViewById<TextView>(R.id.dialogSimpleListTv2),
            findViewById<TextView>(R.id.dialogSimpleListTv3),
            findViewById<TextView>(R.id.dialogSimpleListTv4),
            findViewById<TextView>(R.id.dialogSimpleListTv5),
            findViewById<TextView>(R.id.dialogSimpleListTv6),
            findViewById<TextView>(R.id.dialogSimpleListTv7)
        )
        /**
         * take(8) keeps every index within the eight views; with ten entries, the last two never
         * appear.
         */
        selectInfos.take(8).forEachIndexed { index, it ->
            views[index].isVisible = true
            views[index].text = it.title
            // The dialog is dismissed before the callback runs, so the callback executes while
            // this dialog is already closing.
            views[index].setOnClickListener { _ ->
                this.dismiss()
                it.cb.invoke()
            }
        }
    }

    fun showDialog() {
        this.show()
    }

    /**
     * Back cancels the dialog without running any callback.
     */
    override fun onBackPressed() {
        this.cancel()
    }
}
