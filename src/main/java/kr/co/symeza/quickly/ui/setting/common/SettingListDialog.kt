/*
 * Shows a two-step picker dialog. First it shows a grid of IdAndTitle entries. After a tap, it
 * shows a second panel with a tinted icon and an editable title. The adapter callback stores the
 * tapped id in resultId, hides the list and fills that panel. A text watcher copies each title
 * edit into the label shown over the icon. Save hands the stored id and the current edited title
 * to resultCallback, then dismisses; cancel, close and back only close.
 */
package kr.co.symeza.quickly.ui.setting.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.dpToPx
import kr.co.symeza.quickly.util.EMPTY
import kr.co.symeza.quickly.util.toEditable
import kr.co.symeza.quickly.util.Preferencer

class SettingListDialog(
    context: Context,
    iconRes: Int,
    iconBgRes: Int,
    titleText: String,
    items: List<IdAndTitle>,
    spanCount: Int,
    private val autoTitle: String?
) : Dialog(context) {
    /**
     * Invoked once when Save is pressed; if it is still null, Save just dismisses the dialog.
     */
    var resultCallback: ((IdAndTitle) -> Unit)? = null
    /**
     * Overwritten on each item tap; keeps String.EMPTY if nothing was tapped before Save.
     */
    var resultId: String = String.EMPTY

    // The layout must be set before the views below are looked up
    init {
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_setting_list)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these lookups
     * happen after setContentView in the block above.
     */
    val incTitleIvIcon: ImageView = findViewById(R.id.incTitleIvIcon)
    val dialogSettingListEtTitle: EditText = findViewById(R.id.dialogSettingListEtTitle)
    val incTitleTvTitle: TextView = findViewById(R.id.incTitleTvTitle)
    val dialogSettingListRv: RecyclerView = findViewById(R.id.dialogSettingListRv)
    val dialogSettingListClTwoStep: ConstraintLayout = findViewById(R.id.dialogSettingListClTwoStep)
    val dialogSettingListTvContent: TextView = findViewById(R.id.dialogSettingListTvContent)
    val dialogSettingListIvIcon: ImageView = findViewById(R.id.dialogSettingListIvIcon)
    val dialogSettingListTvPreviewInIcon: TextView = findViewById(R.id.dialogSettingListTvPreviewInIcon)
    val incBottomButtonsTvCancel: TextView = findViewById(R.id.incBottomButtonsTvCancel)
    val incBottomButtonsTvSave: TextView = findViewById(R.id.incBottomButtonsTvSave)
    val dialogSettingListIvClose: ImageView = findViewById(R.id.dialogSettingListIvClose)

    init {
        incTitleIvIcon.setImageResource(iconRes)
        incTitleIvIcon.imageTintList = context.resources.getColorStateList(iconBgRes, null)
        incTitleIvIcon.visibility = View.VISIBLE
        incTitleTvTitle.text = titleText

        // The tap handler switches from the list step to the detail step and can run again only if
        // the list is shown again.
        val adapter = SettingListRvAdapter {
            resultId = it.id
            dialogSettingListRv.visibility = View.GONE
            dialogSettingListClTwoStep.visibility = View.VISIBLE
            dialogSettingListTvContent.text = it.title
            // The icon side is a third of the stored in-finger grid size, in dp, using integer
            // division. For example, 100 gives 33 dp, then converted to pixels.
            val size: Int = (Preferencer.getInFingerGridSize(context)/3).dpToPx()
            dialogSettingListIvIcon.layoutParams.height = size
            dialogSettingListIvIcon.layoutParams.width = size
            dialogSettingListIvIcon.setImageResource(iconRes)
            dialogSettingListIvIcon.imageTintList = context.resources.getColorStateList(R.color.white, null)
            dialogSettingListIvIcon.backgroundTintList = context.resources.getColorStateList(iconBgRes, null)

            // A non-null autoTitle replaces the tapped item's title as the starting text for both
            // the field and the preview.
            val startTitle = autoTitle ?: it.title
            dialogSettingListEtTitle.text = startTitle.toEditable()
            dialogSettingListTvPreviewInIcon.text = startTitle
        }

        // Setting the field's text programmatically also fires onTextChanged, so the preview
        // follows both the initial value and user edits.
        dialogSettingListEtTitle.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                dialogSettingListTvPreviewInIcon.text = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Empty
            }

            override fun afterTextChanged(s: Editable) {
                // Empty
            }
        })


        dialogSettingListRv.adapter = adapter
        // spanCount sets how many items share one row.
        dialogSettingListRv.layoutManager =  GridLayoutManager(context, spanCount)
        // Adds 10 dp above the first row and below the last row, only for one or two columns;
        // other span counts get no extra offsets.
        dialogSettingListRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (spanCount == 1) {
                    val position: Int = parent.getChildAdapterPosition(view)
                    val dp10 = 10.dpToPx()
                    if (position == 0) {
                        outRect.top = dp10
                    }
                    else if (position == adapter.itemCount -1) {
                        outRect.bottom = dp10
                    }
                }
                else if (spanCount == 2) {
                    val position: Int = parent.getChildAdapterPosition(view)
                    val dp10 = 10.dpToPx()
                    // With two columns, the last row holds two items when the count is even and
                    // one when it is odd. With 6 items, positions 4 and 5 get bottom space; with 5
                    // items, only position 4 does.
                    val isEvenNumber = adapter.itemCount % 2 == 0

                    if (position <= 1) {
                        outRect.top = dp10
                    }
                    else if ((isEvenNumber && position >= adapter.itemCount -2)
                        || (!isEvenNumber && position >= adapter.itemCount -1)) {
                        outRect.bottom = dp10
                    }
                }
            }
        })

        // Submitted after the decoration is attached; the decoration reads adapter.itemCount on
        // each layout pass.
        adapter.submitList(items)

        incBottomButtonsTvSave.setOnClickListener {
            // The title comes from the edit field, not the tapped item, so any user edit is what
            // the caller receives.
            resultCallback?.invoke(IdAndTitle(resultId, dialogSettingListEtTitle.text.toString()))
            dismiss()
        }
        incBottomButtonsTvCancel.setOnClickListener { dismiss() }
        dialogSettingListIvClose.setOnClickListener { dismiss() }

        window?.apply {
            // The width fills the screen and the height wraps the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 다이얼로그 배경을 투명 처리
        }
    }

    fun showDialog() {
        show()
    }

    override fun onBackPressed() {
        // Closes the dialog the same way as cancel and close, without calling resultCallback.
        cancel()
    }
}
