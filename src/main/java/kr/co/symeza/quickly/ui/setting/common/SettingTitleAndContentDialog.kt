/*
 * A modal dialog collects a title and some content from the user, mirrors each one into a live
 * preview as it is typed, and returns both through resultCallback when Save is pressed. The init
 * block inflates the layout, fills in the header icon and texts, sizes the preview icon from a
 * stored grid size, and wires the text watchers and buttons. Callers set resultCallback and then
 * call showDialog. Cancel and back close the dialog without calling the callback.
 */
package kr.co.symeza.quickly.ui.setting.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.dpToPx

class SettingTitleAndContentDialog(
    context: Context,
    @DrawableRes iconRes: Int,
    @ColorRes iconBgRes: Int,
    titleText: String,
    contentText: String,
) : Dialog(context) {

    /**
     * This is the value handed to resultCallback. Both fields are the raw EditText strings, so
     * either one may be empty.
     */
    data class TitleAndContent(val title: String, val content: String)

    /**
     * These lazy lookups run on first access, so that first access must come after setContentView
     * in init.
     */
    val dialogSettingTitleAndContentEtTitle by lazy { findViewById<EditText>(R.id.dialogSettingTitleAndContentEtTitle) }
    val dialogSettingTitleAndContentEtContent by lazy { findViewById<EditText>(R.id.dialogSettingTitleAndContentEtContent) }
    /**
     * If this is left null, Save only dismisses the dialog.
     */
    var resultCallback: ((TitleAndContent) -> Unit)? = null

    val incTitleIvIcon by lazy { findViewById<ImageView>(R.id.incTitleIvIcon) }
    val incTitleTvTitle by lazy { findViewById<TextView>(R.id.incTitleTvTitle) }
    val dialogSettingTitleAndContentTvTitleText by lazy { findViewById<TextView>(R.id.dialogSettingTitleAndContentTvTitleText) }
    val dialogSettingTitleAndContentTvContextText by lazy { findViewById<TextView>(R.id.dialogSettingTitleAndContentTvContextText) }
    val dialogSettingTitleAndContentIvIcon by lazy { findViewById<ImageView>(R.id.dialogSettingTitleAndContentIvIcon) }
    val incBottomButtonsTvSave by lazy { findViewById<TextView>(R.id.incBottomButtonsTvSave) }
    val incBottomButtonsTvCancel by lazy { findViewById<TextView>(R.id.incBottomButtonsTvCancel) }
    val dialogSettingTitleAndContentTvPreviewInIcon by lazy { findViewById<TextView>(R.id.dialogSettingTitleAndContentTvPreviewInIcon) }
    val dialogSettingTitleAndContentTvContent by lazy { findViewById<TextView>(R.id.dialogSettingTitleAndContentTvContent) }

    init {
        // Touches outside do not close the dialog, so it closes only through Save, Cancel or back.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_setting_title_and_content)
        //============================================================================================
        incTitleIvIcon.setImageResource(iconRes)
        incTitleIvIcon.imageTintList = context.resources.getColorStateList(iconBgRes, null)
        incTitleIvIcon.visibility = View.VISIBLE
        incTitleTvTitle.text = titleText
        dialogSettingTitleAndContentTvTitleText.text = "Title"
        dialogSettingTitleAndContentTvContextText.text = contentText
        // The icon takes a third of the stored grid size. For example, a grid size of 90 gives 30,
        // which dpToPx then converts to pixels.
        val iconSize = (Preferencer.getInFingerGridSize(context) / 3).dpToPx()
        dialogSettingTitleAndContentIvIcon.layoutParams.height = iconSize
        dialogSettingTitleAndContentIvIcon.layoutParams.width = iconSize
        dialogSettingTitleAndContentIvIcon.setImageResource(iconRes)
        // The preview draws the icon in white over a background tinted with iconBgRes, while the
        // header icon above uses iconBgRes as its own tint.
        dialogSettingTitleAndContentIvIcon.imageTintList =
            context.resources.getColorStateList(R.color.white, null)
        dialogSettingTitleAndContentIvIcon.backgroundTintList =
            context.resources.getColorStateList(iconBgRes, null)

        // Each edit to the title field is copied into the text inside the icon preview, so the
        // preview stays the same as the field.
        dialogSettingTitleAndContentEtTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                dialogSettingTitleAndContentTvPreviewInIcon.text = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // Each edit to the content field is likewise copied into the content preview.
        dialogSettingTitleAndContentEtContent.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                dialogSettingTitleAndContentTvContent.text = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        //============================================================================================
        incBottomButtonsTvSave.setOnClickListener {
            // The callback reads the current field text before dismiss closes the dialog.
            resultCallback?.invoke(TitleAndContent(
                dialogSettingTitleAndContentEtTitle.text.toString(),
                dialogSettingTitleAndContentEtContent.text.toString()
            ))
            dismiss()
        }
        incBottomButtonsTvCancel.setOnClickListener {
            dismiss()
        }
        //============================================================================================
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun showDialog() {
        show()
    }

    /**
     * Back calls cancel rather than dismiss, so any cancel listener fires, and the result callback
     * is not called.
     */
    override fun onBackPressed() {
        cancel()
    }
}
