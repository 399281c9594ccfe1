/*
 * Checks the setting home screen. The theme dialog stores a theme name and shows its label, the
 * in-finger switch writes its flag, and each remaining row starts its own activity. Themes are
 * compared as stored strings such as BRIGHT and DARK, while the row shows the readable label such
 * as Dark Theme.
 */
package kr.co.symeza.quickly

import android.view.View
import android.widget.TextView
import kr.co.symeza.quickly.ui.custom_view.SettingItemView
import kr.co.symeza.quickly.ui.setting.etc.SettingEtcActivity
import kr.co.symeza.quickly.ui.setting.in_finger.SettingInFingerActivity
import kr.co.symeza.quickly.ui.setting.info.ApplicationInfoActivity
import kr.co.symeza.quickly.ui.setting.info.OpenSourceActivity
import kr.co.symeza.quickly.ui.setting.text.ExportTextActivity
import kr.co.symeza.quickly.ui.setting.text.ImportTextActivity
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SettingHomeActivityTest : AppTest() {

    @Test
    fun themePickedIsSavedAndShown() {
        val home = settingHome()
        assertEquals("BRIGHT", Preferencer.getTheme(app))
        home.click(R.id.actSettingHomeSivTheme)
        // The simple list dialog has four rows. The theme dialog fills three in this order and
        // hides the fourth.
        val rows = listOf(R.id.dialogSimpleListTv0, R.id.dialogSimpleListTv1, R.id.dialogSimpleListTv2, R.id.dialogSimpleListTv3)
            .map { dialog().findViewById<TextView>(it) }
        assertEquals(listOf("Bright Theme", "Dark Theme", "Transparent Theme"), rows.take(3).map { it.text.toString() })
        assertEquals(View.GONE, rows[3].visibility)

        // The second row stores DARK, and the home row then shows Dark Theme.
        dialog().click(R.id.dialogSimpleListTv1)
        assertEquals("DARK", Preferencer.getTheme(app))
        assertEquals("Dark Theme", home.findViewById<SettingItemView>(R.id.actSettingHomeSivTheme).resultTextView.text)
    }

    @Test
    fun inFingerSwitchIsSaved() {
        val home = settingHome()
        val switch = home.findViewById<SettingItemView>(R.id.actSettingHomeSivInFingerGesture).switch
        // The switch is on by default, so one click stores false.
        switch.performClick()
        assertFalse(Preferencer.isUseInFingerGesture(app))
    }

    @Test
    fun eachRowOpensItsScreen() {
        val home = settingHome()
        // mapOf keeps insertion order, so the rows are clicked in the listed order. After each
        // click, the started intent must name that row's activity.
        mapOf(
            R.id.actSettingHomeSivInFingerGesture to SettingInFingerActivity::class.java,
            R.id.actSettingHomeSivEtcGesture to SettingEtcActivity::class.java,
            R.id.actSettingHomeSivExport to ExportTextActivity::class.java,
            R.id.actSettingHomeSivImport to ImportTextActivity::class.java,
            R.id.actSettingHomeSivOpenSource to OpenSourceActivity::class.java,
            R.id.actSettingHomeSivAppInfo to ApplicationInfoActivity::class.java,
        ).forEach { (row, screen) ->
            home.click(row)
            assertEquals(screen.name, started(home).component!!.className)
        }
    }
}
