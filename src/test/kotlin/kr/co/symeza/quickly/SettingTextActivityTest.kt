/*
 * Round-trips every setting through the export and import screens. current collects all
 * Preferencer values into a QuicklyFullSetting. That lets it be compared with the parsed export
 * text or with the state after an import. The export helper also checks that Copy puts the same
 * text on the clipboard. The import helper pastes text into the import screen and presses Import.
 */
package kr.co.symeza.quickly

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.QuicklyFullSetting
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.ui.setting.text.ExportTextActivity
import kr.co.symeza.quickly.ui.setting.text.ImportTextActivity
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.fromJson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SettingTextActivityTest : AppTest() {

    /**
     * A set of nine entries: a call, a folder holding one web shortcut, and seven empty slots.
     * This makes a nested folder part of the round trip.
     */
    private val set: List<ParentApp> =
        listOf(CallApp("Mom", "010"), FolderApp(mutableListOf(WebApp("Web", "example.com")), "Folder")) + List(7) { EmptyApp() }

    /**
     * The arguments are positional, so their order must stay that of QuicklyFullSetting's
     * constructor.
     */
    private fun current() = QuicklyFullSetting(
        Preferencer.getTheme(app), Preferencer.isUseInFingerGesture(app), Preferencer.getInFingerGridSize(app),
        Preferencer.getInFingerOpenDistance(app), Preferencer.isUseTopBoundary(app),
        Preferencer.getEtcGestureTopBoundary(app), Preferencer.isUseDoubleTap(app),
        Preferencer.getEtcGestureApps(app), Preferencer.getAllApps(app)
    )

    private fun exported(): String {
        val export = settingHome().open<ExportTextActivity>(R.id.actSettingHomeSivExport)
        val text = export.findViewById<EditText>(R.id.actExportTextEtSettingText).text.toString()
        export.click(R.id.actExportTextTvCopy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())
        return text
    }

    private fun import(text: String) {
        val import = settingHome().open<ImportTextActivity>(R.id.actSettingHomeSivImport)
        import.findViewById<EditText>(R.id.actExportTextEtSettingText).setText(text)
        import.click(R.id.actImportTextTvImport)
    }

    @Test
    fun exportShowsEverySettingAndCopiesIt() {
        Preferencer.setTheme(app, "DARK")
        Preferencer.setInFingerGridSize(app, 180)
        Preferencer.setApps(app, 1, set)
        val text = exported()
        // The text parses back with Gson into a setting equal to the stored one. The set written
        // at index 1 is there unchanged.
        val setting: QuicklyFullSetting = text.fromJson(object : TypeToken<QuicklyFullSetting>() {}.type)!!
        assertEquals(current(), setting)
        assertEquals(set, setting.ALL_APPS[1])
    }

    @Test
    fun importPutsBackEveryExportedValue() {
        Preferencer.setApps(app, 3, set)
        val before = current()
        val text = exported()

        // Every value is changed away from the exported one, so an equal state afterwards can only
        // come from the import.
        Preferencer.setTheme(app, "TRANSPARENT")
        Preferencer.setUseInFingerGesture(app, false)
        Preferencer.setInFingerGridSize(app, 150)
        Preferencer.setInFingerOpenDistance(app, 60)
        Preferencer.setUseTopBoundary(app, false)
        Preferencer.setEtcGestureTopBoundary(app, 20)
        Preferencer.setUseDoubleTap(app, true)
        Preferencer.setEtcGestureApps(app, List(5) { EmptyApp() })
        Preferencer.setAllApps(app, List(4) { List(9) { EmptyApp() } })

        import(text)
        assertEquals("import done", ShadowToast.getTextOfLatestToast())
        assertEquals(before, current())
    }

    @Test
    fun textThatIsNoSettingIsRefused() {
        import("{\"THEME\": [1, 2]}")
        assertEquals("Invalid full setting text", ShadowToast.getTextOfLatestToast())
        import("not a setting")
        assertEquals("Invalid full setting text", ShadowToast.getTextOfLatestToast())
        assertEquals("BRIGHT", Preferencer.getTheme(app))
    }
}
