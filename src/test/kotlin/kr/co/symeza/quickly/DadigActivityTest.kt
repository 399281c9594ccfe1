/*
 * Runs DadigActivity as a user would: it opens the editor from the settings home, fills cells
 * through SelectActivity and drags cells with built touch events. After each step it checks the
 * set that Preferencer holds. showing waits before each drag, because drop hit-tests the cell
 * views, which must already show the saved list.
 */
package kr.co.symeza.quickly

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter
import kr.co.symeza.quickly.ui.setting.in_finger.DadigActivity
import kr.co.symeza.quickly.ui.setting.in_finger.SettingInFingerActivity
import kr.co.symeza.quickly.util.DimensionUtil
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Test

class DadigActivityTest : AppTest() {
    private val notes = BasicApp("Notes", "com.example.notes")
    private val camera = BasicApp("Camera", "com.example.camera")

    private fun editor(): DadigActivity {
        return settingHome().open<SettingInFingerActivity>(R.id.actSettingHomeSivInFingerGesture)
            .open(R.id.actSettingInFingerSivSetApp)
    }

    private fun DadigActivity.grid() = findViewById<RecyclerView>(R.id.actDadigRvCenter)

    /**
     * ListAdapter diffs off the main thread, so this polls currentList and then advances once more
     * so the new cells lay out.
     */
    private fun DadigActivity.showing(apps: List<ParentApp>) =
        waitFor { (grid().adapter as CommonGridRvAdapter).currentList == apps }.also { advance() }

    /** Long-presses [cell] and releases it over [target]. */
    private fun DadigActivity.drag(cell: Int, target: View) {
        grid().cell(cell).performLongClick()
        val rect = DimensionUtil.getViewRect(target)
        val time = SystemClock.uptimeMillis()
        // An obtained event has no offset, so its raw point is the target's screen centre, which
        // drop hit-tests; the MOVE first brings the floating view there.
        listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            dispatchTouchEvent(MotionEvent.obtain(time, time, it, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        advance()
    }

    /**
     * Pads to nine cells with EmptyApp; more than nine shortcuts would ask List for a negative
     * size and throw.
     */
    private fun set(vararg apps: ParentApp) = apps.toList() + List(9 - apps.size) { EmptyApp() }

    @Test
    fun cellsFilledFromSelectActivityBecomeAFolderOrAreDeleted() {
        install("com.example.notes", "Notes")
        install("com.example.camera", "Camera")
        val editor = editor()
        // The third small grid puts set 2 in the centre, so the picks below fill that set.
        editor.click(R.id.actDadigClBottom2)
        listOf(0 to "Notes", 1 to "Camera", 4 to "Camera").forEach { (cell, label) ->
            editor.grid().cell(cell).performClick()
            select(editor) { pickApp(label) }
        }
        val filled = set(notes, camera, EmptyApp(), EmptyApp(), camera)
        assertEquals(filled, Preferencer.getAllApps(app)[2])

        editor.showing(filled)
        // Camera in cell 1 dropped onto Notes in cell 0 makes a new folder with Notes first.
        editor.drag(1, editor.grid().cell(0))
        val folder = set(FolderApp(mutableListOf(notes, camera), "Folder"), EmptyApp(), EmptyApp(), EmptyApp(), camera)
        assertEquals(folder, Preferencer.getAllApps(app)[2])

        editor.showing(folder)
        // The second Camera, in cell 4, goes onto the delete icon and its cell empties.
        editor.drag(4, editor.findViewById(R.id.actDadigIvDelete))
        assertEquals(set(FolderApp(mutableListOf(notes, camera), "Folder")), Preferencer.getAllApps(app)[2])
    }

    @Test
    fun dragMovesToAnEmptyCellJoinsAFolderAndChangesNothingElsewhere() {
        val call = CallApp("Mom", "010")
        val sms = SmsApp("Dad", "011")
        val start = set(FolderApp(mutableListOf(notes), "Folder"), call, sms)
        Preferencer.setApps(app, 0, start)
        val editor = editor()

        // The info text is not a cell, so the stored set stays as it was.
        editor.drag(2, editor.findViewById(R.id.actDadigTvInfo))
        assertEquals(start, Preferencer.getAllApps(app)[0])

        // The SmsApp moves from cell 2 onto empty cell 8.
        editor.drag(2, editor.grid().cell(8))
        val moved = set(FolderApp(mutableListOf(notes), "Folder"), call, EmptyApp(), EmptyApp(), EmptyApp(),
            EmptyApp(), EmptyApp(), EmptyApp(), sms)
        assertEquals(moved, Preferencer.getAllApps(app)[0])

        editor.showing(moved)
        // The CallApp dropped onto the folder joins it at the end, and the folder keeps its label.
        editor.drag(1, editor.grid().cell(0))
        assertEquals(set(FolderApp(mutableListOf(notes, call), "Folder"), EmptyApp(), EmptyApp(), EmptyApp(), EmptyApp(),
            EmptyApp(), EmptyApp(), EmptyApp(), sms), Preferencer.getAllApps(app)[0])
    }
}
