/*
 * Shows a modal dialog for picking the top gesture boundary as a percentage from 15 to 60, with a
 * shaded view whose height follows that percentage of the content area. The stored value is read
 * at construction into result, and CommonDynamicViewUpdater's callback updates it and the preview
 * as the seek bar or number field changes. Save stores result, notifies resultCallback and
 * dismisses, while Cancel dismisses without storing.
 */
package kr.co.symeza.quickly.ui.setting.etc

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.setting.common.CommonDynamicViewUpdater
import kr.co.symeza.quickly.util.Preferencer

class SettingTopBoundaryDialog(context: Context) : Dialog(context) {
    /**
     * Changes stay in memory until Save, so Cancel leaves the stored preference unchanged.
     */
    private var result = Preferencer.getEtcGestureTopBoundary(context)
    /**
     * Called only from Save, with the value just stored; when null, nothing is notified.
     */
    var resultCallback: ((Int) -> Unit)? = null

    fun showDialog() {
        show()
    }

    private fun setViewsFromPercent(percent: Int) {
        // For example, a content height of 1000 px at 30 gives 1000 * 30 / 100f = 300f, so 300 px.
        // If the content has not been measured yet, its height is 0 and the preview collapses.
        dialogSettingTopBoundaryViewTopBoundary.layoutParams.height = (dialogSettingTopBoundaryClContent.height * percent / 100f).toInt()
        // Editing layoutParams in place does not trigger a new layout pass by itself.
        dialogSettingTopBoundaryViewTopBoundary.requestLayout()
        dialogSettingTopBoundaryTvTopBoundary.text = "Top Boundary\n$percent%"
    }

    val incTitleTvTitle: TextView by lazy { findViewById(R.id.incTitleTvTitle) }
    val incSeekBarWithNumberSb: SeekBar by lazy { findViewById(R.id.incSeekBarWithNumberSb) }
    val incSeekBarWithNumberEt: EditText by lazy { findViewById(R.id.incSeekBarWithNumberEt) }
    val incSeekBarWithNumberTvMin: TextView by lazy { findViewById(R.id.incSeekBarWithNumberTvMin) }
    val incSeekBarWithNumberTvMax: TextView by lazy { findViewById(R.id.incSeekBarWithNumberTvMax) }
    val incBottomButtonsTvSave: TextView by lazy { findViewById(R.id.incBottomButtonsTvSave) }
    val incBottomButtonsTvCancel: TextView by lazy { findViewById(R.id.incBottomButtonsTvCancel) }
    val dialogSettingTopBoundaryViewTopBoundary: View by lazy { findViewById(R.id.dialogSettingTopBoundaryViewTopBoundary) }
    val dialogSettingTopBoundaryTvTopBoundary: TextView by lazy { findViewById(R.id.dialogSettingTopBoundaryTvTopBoundary) }
    val dialogSettingTopBoundaryClContent: ConstraintLayout by lazy { findViewById(R.id.dialogSettingTopBoundaryClContent) }

    init {
        setCanceledOnTouchOutside(false)
        // Must run before any lazy view below is first read, since each lazy lookup searches this
        // content view.
        setContentView(R.layout.dialog_setting_top_boundray)

        incTitleTvTitle.text = "Top Boundary"

        // Delayed so the content layout has been measured before its height is used
        Handler().postDelayed({
            setViewsFromPercent(result)
        }, 100)

        val seekBarUpdater = CommonDynamicViewUpdater(incSeekBarWithNumberSb,
                incSeekBarWithNumberEt,
                incSeekBarWithNumberTvMin,
                incSeekBarWithNumberTvMax,
                MIN,
                MAX,
                result, "%") {
            // Keeps result on the latest value so Save stores what the user last picked.
            result = it
            setViewsFromPercent(it)
        }

        incBottomButtonsTvSave.setOnClickListener {
            Preferencer.setEtcGestureTopBoundary(context, result)
            seekBarUpdater.clear()
            resultCallback?.invoke(result)
            dismiss()
        }

        incBottomButtonsTvCancel.setOnClickListener {
            seekBarUpdater.clear()
            dismiss()
        }

        window?.let { w ->
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onBackPressed() {
        cancel()
    }

    companion object {
        /**
         * Bounds passed to the updater; a saved value always comes from this range.
         */
        private const val MAX = 60
        private const val MIN = 15
    }
}
