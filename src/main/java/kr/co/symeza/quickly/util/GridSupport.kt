/*
 * Holds constants for the grid: a center RecyclerView margin, a padding ratio, and a grid count of
 * 3.
 */
package kr.co.symeza.quickly.util

object GridSupport {
    const val CENTER_RV_MARGIN = 60
    const val GRID_PADDING_RATIO = 0.1
    const val GRID_COUNT = 3
}
