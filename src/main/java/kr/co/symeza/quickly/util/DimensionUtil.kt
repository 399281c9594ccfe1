package kr.co.symeza.quickly.util

import android.content.Context
import android.graphics.Rect
import android.util.Size
import android.view.View

object DimensionUtil {
    /**
     * The display size in px.
     */
    fun getDeviceWidthAndHeight(context: Context): Size =
        context.resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

    /**
     * The view's rect on screen, in px.
     */
    fun getViewRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
