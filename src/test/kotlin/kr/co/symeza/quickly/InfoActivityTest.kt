/*
 * Opens the two info screens from the settings home. The open-source screen must show the raw
 * notices resource word for word, and the application info screen must finish when its back icon
 * is clicked.
 */
package kr.co.symeza.quickly

import android.widget.TextView
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.ui.setting.info.ApplicationInfoActivity
import kr.co.symeza.quickly.ui.setting.info.OpenSourceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InfoActivityTest : AppTest() {

    @Test
    fun openSourceShowsTheNotices() {
        val screen = settingHome().open<OpenSourceActivity>(R.id.actSettingHomeSivOpenSource)
        val notices = app.resources.openRawResource(R.raw.open_source_info).bufferedReader().readText()
        assertEquals(notices, screen.findViewById<TextView>(R.id.actOpenSourceTvContent).text.toString())
        // Without this check, an empty resource shown as empty text would also pass.
        assertTrue(notices.contains("Glide"))
    }

    @Test
    fun applicationInfoOpensAndGoesBack() {
        val screen = settingHome().open<ApplicationInfoActivity>(R.id.actSettingHomeSivAppInfo)
        screen.findViewById<TitleBarView>(R.id.actApplicationInfoTitleBar).ivBack.performClick()
        assertTrue(screen.isFinishing)
    }
}
