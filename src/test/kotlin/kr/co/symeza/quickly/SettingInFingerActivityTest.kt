/*
 * Checks the in-finger gesture screen: the use switch, two number dialogs that pair a seek bar
 * with a typed number, and the row that starts DadigActivity. The Dialog helpers find the seek bar
 * and number field by id in whichever dialog is passed. A typed number is brought into range after
 * a delay, and a value reaches Preferencer only through Save.
 */
package kr.co.symeza.quickly

import android.app.Dialog
import android.widget.EditText
import android.widget.SeekBar
import kr.co.symeza.quickly.ui.custom_view.SettingItemView
import kr.co.symeza.quickly.ui.setting.in_finger.DadigActivity
import kr.co.symeza.quickly.ui.setting.in_finger.SettingInFingerActivity
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingInFingerActivityTest : AppTest() {

    private fun inFinger(): SettingInFingerActivity {
        return settingHome().open(R.id.actSettingHomeSivInFingerGesture)
    }

    private fun SettingInFingerActivity.row(id: Int) = findViewById<SettingItemView>(id)
    private val Dialog.seekBar get() = findViewById<SeekBar>(R.id.incSeekBarWithNumberSb)
    private val Dialog.number get() = findViewById<EditText>(R.id.incSeekBarWithNumberEt)

    @Test
    fun useSwitchIsSavedAndGreysTheRows() {
        val screen = inFinger()
        // The switch starts on. Off greys all three rows, and turning it on again makes them
        // clickable.
        screen.click(R.id.actSettingInFingerSivUse)
        assertFalse(Preferencer.isUseInFingerGesture(app))
        listOf(R.id.actSettingInFingerSivSetApp, R.id.actSettingInFingerSivWindowSize, R.id.actSettingInFingerSivOpenDistance)
            .forEach { assertFalse(screen.row(it).isClickable) }
        screen.click(R.id.actSettingInFingerSivUse)
        assertTrue(Preferencer.isUseInFingerGesture(app))
        assertTrue(screen.row(R.id.actSettingInFingerSivWindowSize).isClickable)
    }

    @Test
    fun windowSizeFollowsSeekBarAndTypedNumberAndIsSavedOnSave() {
        val screen = inFinger()
        screen.click(R.id.actSettingInFingerSivWindowSize)
        val dialog = dialog()
        // 200 is the stored default window size.
        assertEquals("200", dialog.number.text.toString())

        dialog.seekBar.progress = 30
        // Moving the seek bar rewrites the number at once: progress 30 shows 180, and progress 100
        // shows 250.
        assertEquals("180", dialog.number.text.toString())

        // A typed number stays as typed for at least 1000 ms. By 1500 ms, 999 is cut to the top
        // value 250 and the seek bar moves to 100, while the stored size is still 200.
        dialog.number.setText("999")
        advance(1000)
        assertEquals("999", dialog.number.text.toString())
        advance(500)
        assertEquals("250", dialog.number.text.toString())
        assertEquals(100, dialog.seekBar.progress)
        assertEquals(200, Preferencer.getInFingerGridSize(app))
        // Once the number is in range, the delayed check leaves the cursor where it was put.
        dialog.number.setSelection(0)
        advance(1500)
        assertEquals(0, dialog.number.selectionStart)

        // Save stores 250, and the row shows it with dp.
        dialog.click(R.id.incBottomButtonsTvSave)
        assertEquals(250, Preferencer.getInFingerGridSize(app))
        assertEquals("250dp", screen.row(R.id.actSettingInFingerSivWindowSize).resultTextView.text)
    }

    @Test
    fun cancelAndBackStoreNothing() {
        val screen = inFinger()
        screen.click(R.id.actSettingInFingerSivWindowSize)
        // Progress 0 changes only the dialog. Cancel and back both drop it, so the stored defaults
        // of 200 and 110 and the 110dp text stay.
        dialog().seekBar.progress = 0
        dialog().click(R.id.incBottomButtonsTvCancel)
        screen.click(R.id.actSettingInFingerSivOpenDistance)
        dialog().seekBar.progress = 0
        dialog().onBackPressed()
        advance()
        assertEquals(200, Preferencer.getInFingerGridSize(app))
        assertEquals(110, Preferencer.getInFingerOpenDistance(app))
        assertEquals("110dp", screen.row(R.id.actSettingInFingerSivOpenDistance).resultTextView.text)
    }

    @Test
    fun openDistanceTypedBelowTheRangeIsRaisedAndSaved() {
        val screen = inFinger()
        screen.click(R.id.actSettingInFingerSivOpenDistance)
        // 7 is below the range and comes back as 50 after 1500 ms. Save then stores 50.
        dialog().number.setText("7")
        advance(1500)
        assertEquals("50", dialog().number.text.toString())
        dialog().click(R.id.incBottomButtonsTvSave)
        assertEquals(50, Preferencer.getInFingerOpenDistance(app))
        assertEquals("50dp", screen.row(R.id.actSettingInFingerSivOpenDistance).resultTextView.text)
    }

    @Test
    fun setAppsRowOpensTheSetEditor() {
        val screen = inFinger()
        screen.click(R.id.actSettingInFingerSivSetApp)
        assertEquals(DadigActivity::class.java.name, started(screen).component!!.className)
    }
}
