/*
 * Holds one snapshot of the app's whole configuration: the theme, gesture options, and the app
 * lists it shows.
 */
package kr.co.symeza.quickly.data

data class QuicklyFullSetting(
    val THEME : String,
    val USE_IN_FINGER_GESTURE : Boolean,
    val IN_FINGER_GRID_SIZE : Int,
    val IN_FINGER_OPEN_DISTANCE : Int,
    val USE_TOP_BOUNDARY : Boolean,
    val ETC_GESTURE_TOP_BOUNDARY : Int,
    val USE_DOUBLE_TAP : Boolean,
    val ETC_GESTURE_APPS : List<ParentApp>,
    val ALL_APPS : List<List<ParentApp>>,
    )
