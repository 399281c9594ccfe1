/*
 * Adds a child to a ConstraintLayout and pins its left and top edges to the parent's.
 */
package kr.co.symeza.quickly.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

object DynamicViewUtil {
    fun addViewToConstraintLayout(parentCl: ConstraintLayout, childView: View) {
        parentCl.addView(childView)

        ConstraintSet().apply {
            // Cloning first copies the constraints of the existing children, so applyTo keeps
            // them. The child must already have its own id, because connect finds it by that id.
            clone(parentCl)
            connect(childView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            connect(childView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        }.applyTo(parentCl)
    }
}
