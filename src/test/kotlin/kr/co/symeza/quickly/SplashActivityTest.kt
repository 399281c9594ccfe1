/*
 * Checks the choice SplashActivity offers 2000 ms after it starts. Tv0 says Quickly is already the
 * assist app: the choice is recorded, SettingHome opens and the splash finishes. Tv1 opens the
 * default apps settings instead.
 */
package kr.co.symeza.quickly

import android.provider.Settings
import kr.co.symeza.quickly.ui.SplashActivity
import kr.co.symeza.quickly.ui.setting.SettingHomeActivity
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SplashActivityTest : AppTest() {

    private fun splashDialog(): SplashActivity {
        val splash = launcher<SplashActivity>()
        advance(2000)
        assertTrue(dialog().isShowing)
        return splash
    }

    @Test
    fun alreadySetOpensSettingHomeAndLaterStartsGoStraightThere() {
        val splash = splashDialog()
        dialog().click(R.id.dialogSimpleListTv0)

        assertEquals(SettingHomeActivity::class.java.name, started(splash).component!!.className)
        assertTrue(Preferencer.quicklyIsAssistApp(app))
        assertTrue(splash.isFinishing)

        // Dialogs from the first launch are cleared so that the null check sees only the second
        // launch. With the flag stored, that launch goes to SettingHome without asking.
        ShadowDialog.reset()
        val again = launcher<SplashActivity>()
        advance(2000)
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(SettingHomeActivity::class.java.name, started(again).component!!.className)
    }

    @Test
    fun setUpNowOpensDefaultAppsSettings() {
        val splash = splashDialog()
        dialog().click(R.id.dialogSimpleListTv1)
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", started(splash).action)
        assertFalse(Preferencer.quicklyIsAssistApp(app))
    }

    @Test
    fun anotherAssistAppSendsTheUserToSettings() {
        // The secure assistant setting names another component. So Tv0 shows a toast, opens the
        // default apps settings and stores nothing.
        Settings.Secure.putString(app.contentResolver, "assistant", "com.other.assist/.Assist")
        val splash = splashDialog()
        dialog().click(R.id.dialogSimpleListTv0)
        assertEquals("please, Set Quickly to Assist Application in default app setting", ShadowToast.getTextOfLatestToast())
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", started(splash).action)
        assertFalse(Preferencer.quicklyIsAssistApp(app))
    }
}
