/*
 * Drives RunActivity, the overlay that the assist intent opens, with built touch events. A drag
 * from the middle of its boundary shows the previews, a move of the open distance toward one side
 * opens that set in the centre grid, and a release over a cell runs that cell. Each test stores
 * its sets through Preferencer before the overlay starts. It then checks the intent started,
 * whether the overlay is finishing, the latest toast or the count of status-bar openings. The
 * helpers derive every touch point from the boundary rect and stored sizes.
 */
package kr.co.symeza.quickly

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.SettingApp
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.data.ThemeModel
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.ui.run.BlackScreenActivity
import kr.co.symeza.quickly.ui.run.RunActivity
import kr.co.symeza.quickly.ui.setting.SettingHomeActivity
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter
import kr.co.symeza.quickly.ui.setting.etc.SetAppType
import kr.co.symeza.quickly.util.DimensionUtil
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * Puts StatusBarRecorder in place of the hidden StatusBarManager class for every test of this
 * class.
 */
@Config(shadows = [RunActivityTest.StatusBarRecorder::class])
class RunActivityTest : AppTest() {

    /** Counts the hidden call that opens the status bar. */
    @Implements(className = "android.app.StatusBarManager", isInAndroidSdk = false)
    class StatusBarRecorder {
        @Implementation
        fun expandNotificationsPanel() {
            // The count lives in the companion, so a test reads it without reaching a shadow
            // instance.
            expanded++
        }

        companion object {
            var expanded = 0
        }
    }

    private val call = CallApp("Mom", "01012345678")
    private val folder = FolderApp(mutableListOf(CallApp("Dad", "010"), SmsApp("Sis", "011")), "Family")

    private fun sets(vararg sets: List<ParentApp>) = sets.forEachIndexed { i, it -> Preferencer.setApps(app, i, it) }
    private fun set(vararg apps: ParentApp) = apps.toList() + List(9 - apps.size) { EmptyApp() }
    private val empty = set()

    /** The overlay from the assist intent, once its 300 ms timer has set up the gestures. */
    private fun overlay(): RunActivity = assist<RunActivity>().also { advance(300) }

    /**
     * The down time of the current gesture: it is set on each ACTION_DOWN and reused by that
     * gesture's moves and lift, as a real gesture's events share one down time.
     */
    private var downTime = 0L

    private fun Activity.touch(action: Int, x: Int, y: Int) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x.toFloat(), y.toFloat(), 0))
        // Advances 20 ms after each event so the main looper and RxJava timers run, and the next
        // event carries a later time.
        advance(20)
    }

    private val RunActivity.boundary get() = DimensionUtil.getViewRect(findViewById<ConstraintLayout>(R.id.actRunClInFingerBoundary))
    /**
     * Visibility of the four previews, in the same left, top, right, bottom order as the sets.
     */
    private fun RunActivity.previews() = listOf(R.id.actRunRvPreview1, R.id.actRunRvPreview2, R.id.actRunRvPreview3, R.id.actRunRvPreview4)
        .map { findViewById<RecyclerView>(it).visibility }

    /** Touches down in the middle of the boundary and drags far enough for the previews. */
    private fun RunActivity.startDrag() {
        touch(MotionEvent.ACTION_DOWN, boundary.centerX(), boundary.centerY())
        touch(MotionEvent.ACTION_MOVE, boundary.centerX() + 30, boundary.centerY())
    }

    /** Where [cell] of the opened grid lies: the grid is centred where the drag started. */
    private fun RunActivity.cellPoint(cell: Int): Pair<Int, Int> {
        // Cell c lies at column c % 3 and row c / 3, each shifted by one so that cell 4 is the
        // drag start. With a grid size of 300, unit is 100 and cell 5 lies 100 right of the
        // centre.
        val unit = Preferencer.getInFingerGridSize(app) / 3
        return boundary.centerX() + (cell % 3 - 1) * unit to boundary.centerY() + (cell / 3 - 1) * unit
    }

    /** Drags onto the preview of [set] (0 left, 1 top, 2 right, 3 bottom), then onto [cell] of the grid. */
    private fun RunActivity.openAndPoint(set: Int, cell: Int) {
        startDrag()
        val distance = Preferencer.getInFingerOpenDistance(app)
        // One offset per set index, in the order left, top, right, bottom, each the stored open
        // distance from the boundary centre.
        val (dx, dy) = listOf(-distance to 0, 0 to -distance, distance to 0, 0 to distance)[set]
        touch(MotionEvent.ACTION_MOVE, boundary.centerX() + dx, boundary.centerY() + dy)
        cellPoint(cell).let { (x, y) -> touch(MotionEvent.ACTION_MOVE, x, y) }
    }

    /**
     * Lifts at the boundary centre, which after openAndPoint is cell 4 of the open grid.
     */
    private fun RunActivity.release() = touch(MotionEvent.ACTION_UP, boundary.centerX(), boundary.centerY())

    /** Opens [set] on a new overlay, releases on [cell] and gives the overlay back. */
    private fun runCell(set: Int, cell: Int) = overlay().apply {
        // Each call builds a new overlay, so shortcuts run in one test share no touch state.
        openAndPoint(set, cell)
        cellPoint(cell).let { (x, y) -> touch(MotionEvent.ACTION_UP, x, y) }
    }

    @Test
    fun releaseOnACellRunsItAndClosesTheOverlay() {
        install("com.example.notes", "Notes")
        sets(set(BasicApp("Notes", "com.example.notes")), empty, empty, empty)
        val overlay = overlay()
        overlay.openAndPoint(0, 0)
        // Before the lift, the centre grid shows and the top detail text names the cell under the
        // finger.
        assertEquals(View.VISIBLE, overlay.findViewById<RecyclerView>(R.id.actRunRvCenter).visibility)
        assertEquals("Notes", overlay.findViewById<TextView>(R.id.actRunTvTopDetail).text)
        overlay.cellPoint(0).let { (x, y) -> overlay.touch(MotionEvent.ACTION_UP, x, y) }

        assertEquals("com.example.notes", started(overlay).component!!.packageName)
        assertTrue(overlay.isFinishing)
    }

    @Test
    fun aNewTouchForgetsTheCellOfTheLastRelease() {
        // Set 1 leaves cell 0 empty while set 0 holds the call there, so the first release runs
        // nothing and the grid stays open. The second gesture must not start the call from the
        // cell of that release.
        sets(set(call), set(EmptyApp(), call), empty, empty)
        val overlay = overlay()
        overlay.openAndPoint(1, 0)
        overlay.cellPoint(0).let { (x, y) -> overlay.touch(MotionEvent.ACTION_UP, x, y) }
        // Down right of the grid left open; the previews move in to stay 25 dp inside the boundary.
        val y = overlay.boundary.centerY()
        overlay.touch(MotionEvent.ACTION_DOWN, overlay.boundary.right - 55, y)
        val left = overlay.boundary.right - 25 - 2 * Preferencer.getInFingerOpenDistance(app)
        overlay.touch(MotionEvent.ACTION_MOVE, left, y)
        overlay.touch(MotionEvent.ACTION_UP, left, y)
        assertEquals(View.VISIBLE, overlay.findViewById<RecyclerView>(R.id.actRunRvCenter).visibility)
        assertNull(shadowOf(overlay).nextStartedActivity)
        assertFalse(overlay.isFinishing)
    }

    @Test
    fun previewsShowOnlyTheSetsThatAreNotEmpty() {
        // Sets 1 and 3 hold a shortcut, not always in cell 0; sets 0 and 2 are empty.
        sets(empty, set(call), empty, set(EmptyApp(), call))
        val overlay = overlay()
        overlay.startDrag()
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE), overlay.previews())
    }

    @Test
    fun releaseBeforeAnySetOpensDoesNothing() {
        sets(set(call), empty, empty, empty)
        val overlay = overlay()
        // The drag shows the previews but opens no set, so the lift has no cell to run.
        overlay.startDrag()
        overlay.release()
        assertFalse(overlay.isFinishing)
        assertNull(shadowOf(overlay).nextStartedActivity)
        assertEquals(View.INVISIBLE, overlay.findViewById<RecyclerView>(R.id.actRunRvCenter).visibility)
    }

    @Test
    fun eachShortcutKindStartsItsIntent() {
        // Cell 0 of set 2 stays empty; the last check expects its release to start nothing and
        // keep the overlay open.
        sets(empty, empty, set(EmptyApp(), call, SmsApp("Dad", "01087654321"),
            WebApp("Search", "https://example.com"), SettingApp("Wi-Fi", Settings.ACTION_WIFI_SETTINGS)), empty)
        started(runCell(2, 1)).let {
            assertEquals(Intent.ACTION_CALL, it.action)
            assertEquals(Uri.parse("tel:01012345678"), it.data)
        }
        assertEquals(Uri.parse("sms:01087654321"), started(runCell(2, 2)).data)
        started(runCell(2, 3)).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse("https://example.com"), it.data)
        }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(runCell(2, 4)).action)
        runCell(2, 0).let {
            assertNull(shadowOf(it).nextStartedActivity)
            assertFalse(it.isFinishing)
        }
    }

    @Test
    fun shortcutsThatNothingHandlesFallBackOrToast() {
        // With checkActivities on, a start that no activity resolves throws, as it does on a
        // device.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // The only browser handles http VIEW intents, so the stored address without a scheme must
        // be given http to start.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        sets(set(WebApp("Search", "example.com"), SettingApp("Wi-Fi", Settings.ACTION_WIFI_SETTINGS),
            BasicApp("Gone", "com.example.gone")), empty, empty, empty)

        assertEquals(Uri.parse("http://example.com"), started(runCell(0, 0)).data)
        runCell(0, 1)
        // Nothing handles the Wi-Fi settings action here, so the overlay shows a toast.
        assertEquals("This setting is not executable", ShadowToast.getTextOfLatestToast())
        runCell(0, 2)
        // The package was never installed, so running it gives the removed-app toast.
        assertEquals("This application has been removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun folderFillsTheGridAndATapRunsOneOfItsApps() {
        sets(empty, set(folder), empty, empty)
        // Releasing on a folder does not finish the overlay; it fills the centre grid with the
        // folder's apps.
        val overlay = runCell(1, 0)
        assertFalse(overlay.isFinishing)
        val grid = overlay.findViewById<RecyclerView>(R.id.actRunRvCenter)
        waitFor { (grid.adapter as CommonGridRvAdapter).currentList == folder.apps }
        advance()
        // Cell 1 of the folder is the SmsApp, so its sms intent starts and the overlay closes.
        grid.cell(1).performClick()
        assertEquals(Uri.parse("sms:011"), started(overlay).data)
        assertTrue(overlay.isFinishing)
    }

    @Test
    fun topAreaSwipeDownOpensTheStatusBarAndAnyOtherReleaseCloses() {
        val overlay = overlay()
        // A down near the top, a downward move and a lift open the status bar once and close the
        // overlay.
        overlay.touch(MotionEvent.ACTION_DOWN, 160, 20)
        overlay.touch(MotionEvent.ACTION_MOVE, 160, 80)
        overlay.touch(MotionEvent.ACTION_UP, 160, 150)
        assertEquals(1, StatusBarRecorder.expanded)
        assertTrue(overlay.isFinishing)

        val tapped = overlay()
        // A tap in place on a new overlay closes it without opening the status bar, so the count
        // stays 1.
        tapped.touch(MotionEvent.ACTION_DOWN, 100, 60)
        tapped.touch(MotionEvent.ACTION_UP, 100, 60)
        assertTrue(tapped.isFinishing)
        assertEquals(1, StatusBarRecorder.expanded)
    }

    @Test
    fun doubleTapRunsItsSlot() {
        Preferencer.setUseDoubleTap(app, true)
        // Double tap is switched on and given the call shortcut before the overlay reads its
        // settings.
        Preferencer.setEtcGestureApp(app, SetAppType.DOUBLE_TAP.id, call)
        val overlay = overlay()
        overlay.touch(MotionEvent.ACTION_DOWN, overlay.boundary.centerX(), overlay.boundary.centerY())
        overlay.release()
        // The second down alone runs the slot; no lift follows it.
        overlay.touch(MotionEvent.ACTION_DOWN, overlay.boundary.centerX(), overlay.boundary.centerY())
        assertEquals(Uri.parse("tel:01012345678"), started(overlay).data)
        assertTrue(overlay.isFinishing)
    }

    @Test
    fun gearOpensTheSettingsHome() {
        val overlay = overlay()
        overlay.click(R.id.actRunIvSetting)
        assertEquals(SettingHomeActivity::class.java.name, started(overlay).component!!.className)
        assertTrue(overlay.isFinishing)
    }

    @Test
    fun themeGivesItsStyleAndBoundaryBackground() {
        // Each theme maps to the expected style, boundary background drawable and text colour; a
        // new overlay starts after each theme is stored.
        mapOf(
            ThemeModel.BRIGHT to Triple(R.style.AppTheme_Transparent_Bright, R.drawable.rounded_16dp_white_only_top, 0x8A000000.toInt()),
            ThemeModel.DARK to Triple(R.style.AppTheme_Transparent_Dark, R.drawable.rounded_16dp_dark_only_top, Color.WHITE),
            ThemeModel.TRANSPARENT to Triple(R.style.AppTheme_Transparent, R.drawable.empty32, 0x8A000000.toInt()),
        ).forEach { (theme, expected) ->
            Preferencer.setTheme(app, theme.toString())
            val overlay = overlay()
            assertEquals(expected.first, overlay.themeResId)
            val background = overlay.findViewById<ConstraintLayout>(R.id.actRunClInFingerBoundary).background
            assertEquals(expected.second, shadowOf(background).createdFromResId)
            assertEquals(expected.third, overlay.findViewById<TextView>(R.id.actRunTvReadyToTouchText1).currentTextColor)
        }
    }

    @Test
    fun screenOffLowersTheTimeoutUntilTheBlackScreenStops() {
        // This stored timeout differs from the activity's 60000 ms default, so the test sees that
        // the restore brings back the real previous value.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000)
        sets(set(FunctionApp("off", "SCREEN_OFF")), empty, empty, empty)
        val intent = started(runCell(0, 0))
        assertEquals(BlackScreenActivity::class.java.name, intent.component!!.className)

        // setup runs onCreate, which reads 30000, writes the least timeout of 0 and turns the
        // brightness off.
        val controller = Robolectric.buildActivity(BlackScreenActivity::class.java, intent).setup()
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT))
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF, controller.get().window.attributes.screenBrightness)
        // Stopping runs onStop, which writes 30000 back and finishes the activity.
        controller.pause().stop()
        assertEquals(30000, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT))
        assertTrue(controller.get().isFinishing)
    }
}
