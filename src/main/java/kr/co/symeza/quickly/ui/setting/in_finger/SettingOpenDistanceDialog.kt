/*
 * Dialog that lets the user pick the in-finger open distance between 50 and 200 dp, starting from
 * the stored value. CommonDynamicViewUpdater keeps the seek bar, text field and range labels in
 * step and reports each new value. That value becomes the pending result and sets the width of a
 * Space as a live preview. Save writes the result to Preferencer and hands it to resultCallback,
 * while Cancel drops it.
 */
package kr.co.symeza.quickly.ui.setting.in_finger

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.setting.common.CommonDynamicViewUpdater
import kr.co.symeza.quickly.util.dpToPx
import kr.co.symeza.quickly.util.Preferencer

class SettingOpenDistanceDialog(context: Context) : Dialog(context) {

    var resultCallback: ((Int)-> Unit)? = null
    /**
     * This is set before the init block runs, because Kotlin runs property initializers and init
     * blocks in source order, and the init block reads it.
     */
    private var result: Int = Preferencer.getInFingerOpenDistance(context)

    /**
     * These are lazy so findViewById runs only after setContentView in init.
     */
    val incTitleTvTitle: TextView by lazy { findViewById(R.id.incTitleTvTitle) }
    val incSeekBarWithNumberSb: SeekBar by lazy { findViewById(R.id.incSeekBarWithNumberSb) }
    val incSeekBarWithNumberEt: EditText by lazy { findViewById(R.id.incSeekBarWithNumberEt) }
    val incSeekBarWithNumberTvMin: TextView by lazy { findViewById(R.id.incSeekBarWithNumberTvMin) }
    val incSeekBarWithNumberTvMax: TextView by lazy { findViewById(R.id.incSeekBarWithNumberTvMax) }
    val incBottomButtonsTvSave: TextView by lazy { findViewById(R.id.incBottomButtonsTvSave) }
    val incBottomButtonsTvCancel: TextView by lazy { findViewById(R.id.incBottomButtonsTvCancel) }
    val dialogSettingOpenDistanceSpace: Space by lazy { findViewById(R.id.dialogSettingOpenDistanceSpace) }

    init {
        // Touches outside the dialog do not close it, so it closes only through Save, Cancel or
        // back.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_setting_open_distance)

        incTitleTvTitle.text = "Open Distance"
        // Sizes the preview to the stored distance before the user makes any change.
        setViewsFromDistance(result)
        val dynamicViewUpdater = CommonDynamicViewUpdater(incSeekBarWithNumberSb, incSeekBarWithNumberEt, incSeekBarWithNumberTvMin, incSeekBarWithNumberTvMax, MIN, MAX, result, "dp"){
            result = it
            setViewsFromDistance(it)
        }

        incBottomButtonsTvSave.setOnClickListener {
            Preferencer.setInFingerOpenDistance(context, result)
            // The updater is cleared on both button paths before the dialog is dismissed.
            dynamicViewUpdater.clear()
            resultCallback?.invoke(result)
            dismiss()
        }
        incBottomButtonsTvCancel.setOnClickListener {
            dynamicViewUpdater.clear()
            dismiss()
        }

        // full width, transparent background
        window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun showDialog() {
        show()
    }

    private fun setViewsFromDistance(distance: Int){
        dialogSettingOpenDistanceSpace.layoutParams.width = distance.dpToPx()
        // Changing layoutParams in place does not schedule a layout pass, so requestLayout is
        // needed for the new width to appear.
        dialogSettingOpenDistanceSpace.requestLayout()
    }

    override fun onBackPressed() {
        // Back cancels the dialog without saving or calling resultCallback.
        cancel()
    }

    companion object {
        private const val MIN = 50
        private const val MAX = 200
    }
}
