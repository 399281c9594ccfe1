/*
 * A title bar view that inflates its own layout and uses XML attributes to set the title and to
 * show a back icon and up to two custom icons. Click handlers for those icons and for the search
 * button are attached later through setter methods, each wrapping a plain callback. A search input
 * area can be shown or hidden, and its clear button empties the text field.
 */
package kr.co.symeza.quickly.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.toEditable

class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These lazy lookups are first used in init after addView, so they find the inflated children.
     * The first result is cached for later calls.
     */
    val tvTitle by lazy {
        findViewById<TextView>(R.id.titleBarViewTvTitle)
    }

    val ivBack by lazy {
        findViewById<ImageView>(R.id.titleBarViewIvBackBtn)
    }

    val ivIcon1 by lazy {
        findViewById<ImageView>(R.id.titleBarViewIvIcon1)
    }

    val ivIcon2 by lazy {
        findViewById<ImageView>(R.id.titleBarViewIvIcon2)
    }

    val editText by lazy {
        findViewById<EditText>(R.id.titleBarViewEtSearch)
    }

    init {
        addView(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater ).inflate(R.layout.title_bar_view, this, false)
        )

        // Absent attributes give false for useBackIcon, -1 for the icons and null for the title.
        // recycle follows the last read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val useBackIcon = array.getBoolean(R.styleable.TitleBar_useBackIcon, false)
        val icon1 = array.getResourceId(R.styleable.TitleBar_icon1, -1)
        val icon2 = array.getResourceId(R.styleable.TitleBar_icon2, -1)
        val title = array.getString(R.styleable.TitleBar_title)
        array.recycle()

        // The back icon drawable is fixed, and the attribute only decides whether it is shown.
        if(useBackIcon) {
            ivBack.setImageResource(R.drawable.ic_back)
            ivBack.visibility = View.VISIBLE
        }

        // -1 means no icon was given, which leaves that view as the layout defines it.
        if(icon1 != -1) {
            ivIcon1.setImageResource(icon1)
            ivIcon1.visibility = View.VISIBLE
        }

        if(icon2 != -1) {
            ivIcon2.setImageResource(icon2)
            ivIcon2.visibility = View.VISIBLE
        }

        tvTitle.text = title

        findViewById<ImageView>(R.id.titleBarViewIvClear).setOnClickListener {
            // Only clears the text; the search bar stays visible.
            editText.text = "".toEditable()
        }
    }

    /**
     * Each call replaces any earlier listener on that view, since a view keeps a single click
     * listener.
     */
    fun setBackIconListener(cb: () -> Unit) {
        ivBack.setOnClickListener { cb() }
    }

    fun setIcon1Listener(cb: () -> Unit) {
        ivIcon1.setOnClickListener { cb() }
    }

    fun setIcon2Listener(cb: () -> Unit) {
        ivIcon2.setOnClickListener { cb() }
    }

    fun setSearchBtnInSearchBarListener(cb: () -> Unit) {
        findViewById<ImageView>(R.id.titleBarViewIvSearch).setOnClickListener { cb() }
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden bar takes no space in the layout.
     */
    fun showSearchBar() {
        findViewById<ConstraintLayout>(R.id.titleBarViewClInput).visibility = View.VISIBLE
    }

    fun hideSearchBar() {
        findViewById<ConstraintLayout>(R.id.titleBarViewClInput).visibility = View.GONE
    }

}
