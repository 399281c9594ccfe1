/*
 * Gesture slots whose id indexes the stored gesture apps; NONE (-1) means no slot.
 */
package kr.co.symeza.quickly.ui.setting.etc

enum class SetAppType(val id: Int) {
    NONE(-1),
    SWIPE_TO_LEFT(0),
    SWIPE_TO_TOP(1),
    SWIPE_TO_RIGHT(2),
    SWIPE_TO_BOTTOM(3),
    DOUBLE_TAP(4)
}
