/*
 * Shows a dialog for picking the in-finger grid size between 150 and 250 dp, with an image preview
 * resized as the value changes. The shared field result starts from the stored preference, is
 * updated by the seek bar callback, and is written back only when Save is pressed. After saving,
 * resultCallback receives the same value. Because the view properties are lazy lookups, init must
 * set the content view before any of them is read.
 */
package kr.co.symeza.quickly.ui.setting.in_finger

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.setting.common.CommonDynamicViewUpdater
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.dpToPx

class SettingWindowSizeDialog(context: Context) : Dialog(context) {

    companion object {
        private const val MIN = 150
        private const val MAX = 250
    }

    /**
     * Holds the working value; Cancel or Back leave the stored preference unchanged.
     */
    private var result: Int = Preferencer.getInFingerGridSize(context)
    var resultCallback: ((result: Int) -> Unit)? = null

    /**
     * Each lookup runs on first access only, so it has to happen after setContentView below.
     */
    val incTitleTvTitle: TextView by lazy { findViewById(R.id.incTitleTvTitle) }
    val incSeekBarWithNumberSb: SeekBar by lazy { findViewById(R.id.incSeekBarWithNumberSb) }
    val incSeekBarWithNumberEt: EditText by lazy { findViewById(R.id.incSeekBarWithNumberEt) }
    val incSeekBarWithNumberTvMin: TextView by lazy { findViewById(R.id.incSeekBarWithNumberTvMin) }
    val incSeekBarWithNumberTvMax: TextView by lazy { findViewById(R.id.incSeekBarWithNumberTvMax) }
    val incBottomButtonsTvSave: TextView by lazy { findViewById(R.id.incBottomButtonsTvSave) }
    val incBottomButtonsTvCancel: TextView by lazy { findViewById(R.id.incBottomButtonsTvCancel) }
    val dialogSettingWindowSizeIvPreview: ImageView by lazy { findViewById(R.id.dialogSettingWindowSizeIvPreview) }

    init {
        // Dialog 기본 layout
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_setting_window_size)

        // Title
        incTitleTvTitle.text = "Window Size"
        // Sizes the preview from the stored value before the user changes anything.
        setViewsFromSize(result)

        // SeekBar
        val incSeekBarWithNumberUpdater = CommonDynamicViewUpdater(
                incSeekBarWithNumberSb, incSeekBarWithNumberEt, incSeekBarWithNumberTvMin, incSeekBarWithNumberTvMax,
                MIN, MAX, result, "dp", {
            // For example, picking 200 sets result to 200 and redraws the preview at 200 dp
            // converted to pixels.
            result = it
            setViewsFromSize(it)
        })

        // Persists first, so the callback sees a value already stored.
        incBottomButtonsTvSave.setOnClickListener {
            Preferencer.setInFingerGridSize(context, result)
            incSeekBarWithNumberUpdater.clear()
            resultCallback?.invoke(result)
            dismiss()
        }
        // Drops the working value without touching preferences or calling resultCallback.
        incBottomButtonsTvCancel.setOnClickListener {
            incSeekBarWithNumberUpdater.clear()
            dismiss()
        }

        // Custom layout
        window?.apply {
            // Stretches the dialog to full width and lets its height follow the content; the
            // transparent background leaves only the layout's own drawing visible.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun showDialog() {
        show()
    }


    /**
     * Width and height take the same pixel value, so the preview stays square. requestLayout makes
     * the changed params take effect.
     */
    private fun setViewsFromSize(size: Int) {
        dialogSettingWindowSizeIvPreview.layoutParams.width = size.dpToPx()
        dialogSettingWindowSizeIvPreview.layoutParams.height = size.dpToPx()
        dialogSettingWindowSizeIvPreview.requestLayout()
    }

    /**
     * Back closes the dialog through cancel() without saving.
     */
    override fun onBackPressed() {
        cancel()
    }
}
