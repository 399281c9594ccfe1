/*
 * Checks Preferencer against Robolectric's package manager and stored preferences. It covers the
 * default sets built from installed packages, the default gesture slots, and that every shortcut
 * kind comes back equal after being stored as JSON.
 */
package kr.co.symeza.quickly

import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.SettingApp
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Test

class PreferencerTest : AppTest() {

    @Test
    fun defaultSetsTakeInstalledAppsByPackageName() {
        mapOf(
            "com.android.chrome" to "Chrome", "com.android.settings" to "Settings",
            "com.google.android.youtube" to "YouTube", "com.android.dialer" to "Phone",
            "com.android.camera2" to "Camera", "com.android.calendar" to "Calendar",
            "com.google.android.apps.photos" to "Photos",
        ).forEach { (pkg, label) -> install(pkg, label) }

        val sets = Preferencer.getAllApps(app)
        // Any cell that is not a BasicApp reads as an empty label, so empty cells and other kinds
        // look the same here.
        fun labels(set: Int) = sets[set].map { (it as? BasicApp)?.label ?: "" }
        assertEquals(listOf("", "", "", "", "Chrome", "Quickly", "", "Settings", "YouTube"), labels(0))
        assertEquals(listOf("", "", "", "Phone", "Camera", "", "Calendar", "Photos", ""), labels(2))
        // Sets 1 and 3 get no defaults from these packages: nine empty cells each.
        assertEquals(List(9) { EmptyApp() }, sets[1])
        assertEquals(List(9) { EmptyApp() }, sets[3])
    }

    @Test
    fun gestureSlotsDefaultToOpenStatusBarOnSwipeDown() {
        // There are five gesture slots, and only the fourth has a default shortcut.
        assertEquals(
            listOf(EmptyApp(), EmptyApp(), EmptyApp(), FunctionApp("open status bar", "OPEN_STATUS_BAR"), EmptyApp()),
            Preferencer.getEtcGestureApps(app)
        )
    }

    @Test
    fun everyShortcutKindSurvivesTheJsonRoundTrip() {
        // The nested folder and the EmptyApp cells check that reading back rebuilds each concrete
        // class, which equality of these data classes needs.
        val apps: List<ParentApp> = listOf(
            BasicApp("Notes", "com.example.notes"), CallApp("Mom", "01012345678"), SmsApp("Dad", "01087654321"),
            WebApp("Search", "https://example.com"), FunctionApp("screen off", "SCREEN_OFF"),
            SettingApp("Wi-Fi", "android.settings.WIFI_SETTINGS"), EmptyApp(),
            FolderApp(mutableListOf(BasicApp("Notes", "com.example.notes"), FolderApp(mutableListOf(CallApp("Mom", "010")), "Inner")), "Folder"),
            EmptyApp(),
        )
        Preferencer.setApps(app, 2, apps)
        // The gesture store gets the first five, since it holds five slots.
        Preferencer.setEtcGestureApps(app, apps.take(5))
        assertEquals(apps, Preferencer.getAllApps(app)[2])
        assertEquals(apps.take(5), Preferencer.getEtcGestureApps(app))
    }
}
