/*
 * Checks the gesture settings screen: its two switches and the rows they enable, the top boundary
 * number dialog, and how a swipe slot is filled or cleared. Filling goes through SelectActivity,
 * and clearing goes through the simple list dialog. Each test opens the screen afresh from the
 * setting home. It checks both the value in Preferencer and the text the row shows.
 */
package kr.co.symeza.quickly

import android.widget.EditText
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.ui.custom_view.SettingItemView
import kr.co.symeza.quickly.ui.setting.etc.SetAppType
import kr.co.symeza.quickly.ui.setting.etc.SettingEtcActivity
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingEtcActivityTest : AppTest() {

    private fun gestures(): SettingEtcActivity {
        return settingHome().open(R.id.actSettingHomeSivEtcGesture)
    }

    private fun SettingEtcActivity.row(id: Int) = findViewById<SettingItemView>(id)

    @Test
    fun switchesAreSavedAndGreyTheirRows() {
        val screen = gestures()
        // Top boundary starts on. Turning it off greys both its number row and the left-to-right
        // swipe row.
        screen.click(R.id.actSettingEtcSivUseTopBoundary)
        assertFalse(Preferencer.isUseTopBoundary(app))
        assertFalse(screen.row(R.id.actSettingEtcSivTopGestureBoundary).isClickable)
        assertFalse(screen.row(R.id.actSettingEtcSivSwipeL2R).isClickable)

        // Double tap starts off, so its app row is not clickable until the switch is turned on.
        assertFalse(screen.row(R.id.actSettingEtcSivDoubleTapApp).isClickable)
        screen.click(R.id.actSettingEtcSivUseDoubleTap)
        assertTrue(Preferencer.isUseDoubleTap(app))
        assertTrue(screen.row(R.id.actSettingEtcSivDoubleTapApp).isClickable)
    }

    @Test
    fun topBoundaryIsClampedAndSavedOnSave() {
        val screen = gestures()
        screen.click(R.id.actSettingEtcSivTopGestureBoundary)
        // 75 is over the top of the range. After 1500 ms the field is put back to 60, which is
        // stored only on Save and shown with a percent sign.
        dialog().findViewById<EditText>(R.id.incSeekBarWithNumberEt).setText("75")
        advance(1500)
        dialog().click(R.id.incBottomButtonsTvSave)
        assertEquals(60, Preferencer.getEtcGestureTopBoundary(app))
        assertEquals("60%", screen.row(R.id.actSettingEtcSivTopGestureBoundary).resultTextView.text)
    }

    @Test
    fun emptySlotTakesTheAppThatSelectActivityReturns() {
        install("com.example.notes", "Notes")
        val screen = gestures()
        screen.click(R.id.actSettingEtcSivSwipeL2R)
        // An empty slot goes straight to SelectActivity. The picked app is stored as a BasicApp of
        // label and package under the SWIPE_TO_RIGHT id, and other slots such as SWIPE_TO_LEFT
        // stay empty.
        select(screen) { pickApp("Notes") }

        assertEquals(BasicApp("Notes", "com.example.notes"), Preferencer.getEtcGestureApps(app)[SetAppType.SWIPE_TO_RIGHT.id])
        assertEquals("Notes", screen.row(R.id.actSettingEtcSivSwipeL2R).resultTextView.text)
        assertTrue(Preferencer.getEtcGestureApps(app)[SetAppType.SWIPE_TO_LEFT.id].isEmpty())
    }

    @Test
    fun filledSlotOffersNotUseAndSelectNewApp() {
        install("com.example.notes", "Notes")
        val screen = gestures()
        // The top-to-bottom slot starts filled with a function, so clicking it shows the simple
        // list. There, Tv1 replaces the shortcut through SelectActivity.
        assertTrue(Preferencer.getEtcGestureApps(app)[SetAppType.SWIPE_TO_BOTTOM.id] is FunctionApp)
        screen.click(R.id.actSettingEtcSivSwipeT2B)
        dialog().click(R.id.dialogSimpleListTv1)
        select(screen) { pickApp("Notes") }
        assertEquals(BasicApp("Notes", "com.example.notes"), Preferencer.getEtcGestureApps(app)[SetAppType.SWIPE_TO_BOTTOM.id])

        advance(1000)
        screen.click(R.id.actSettingEtcSivSwipeT2B)
        // Tv0 clears the slot to an EmptyApp, and the row's result text becomes blank.
        dialog().click(R.id.dialogSimpleListTv0)
        assertEquals(EmptyApp(), Preferencer.getEtcGestureApps(app)[SetAppType.SWIPE_TO_BOTTOM.id])
        assertEquals("", screen.row(R.id.actSettingEtcSivSwipeT2B).resultTextView.text)
    }
}
