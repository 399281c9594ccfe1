/*
 * A ConstraintLayout that holds a RecyclerView pinned to its top-left and filling it. It takes
 * every touch for itself, so the list never gets scroll or item-click events, and taps reach this
 * layout's own touch handling instead.
 */
package kr.co.symeza.quickly.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

class ClickableRecyclerViewInCl @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	/**
	 * Returning true for every event, ACTION_DOWN included, routes all touches to this view's
	 * onTouchEvent and none to the RecyclerView.
	 */
	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		return true
	}

	/**
	 * ConstraintSet.connect finds views by id, so the RecyclerView needs a generated id before the
	 * constraints are set.
	 */
	val rv = RecyclerView(context).apply {
		id = View.generateViewId()
	}

	init {
		addView(rv)
		ConstraintSet().apply {
			clone(this@ClickableRecyclerViewInCl)
			connect(rv.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
			connect(rv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
		}.applyTo(this)

		// layoutParams is non-null here because addView gave the RecyclerView default params;
		// match_parent then makes it fill the layout.
		rv.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
		rv.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

	}


}
