/*
 * Drives SelectActivity through its two ways of choosing a shortcut: a plain app row from the
 * list, or one of five kind rows (call, SMS, web, function, setting) that leads through a
 * permission check and a dialog to a typed shortcut. Each test opens it from the empty
 * left-to-right swipe slot of SettingEtcActivity. The steps run inside select with the
 * SelectActivity as receiver, and the test then reads what was stored in that slot. The private
 * helpers tap kind rows by their position in kinds and fill the two dialog layouts the kinds use,
 * title-and-content and list.
 */
package kr.co.symeza.quickly

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.SettingApp
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.ui.SelectActivity
import kr.co.symeza.quickly.ui.SelectRvAdapter
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.ui.setting.etc.SetAppType
import kr.co.symeza.quickly.ui.setting.etc.SettingEtcActivity
import kr.co.symeza.quickly.util.Preferencer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SelectActivityTest : AppTest() {
    /**
     * The order the first five list rows must have. tap turns a kind into a row index through this
     * list, so it has to match the order the first test asserts.
     */
    private val kinds = listOf(SelectActivity.SelectType.CALL, SelectActivity.SelectType.SMS,
        SelectActivity.SelectType.WEB, SelectActivity.SelectType.FUNCTION, SelectActivity.SelectType.SETTING)

    /** The SettingEtcActivity whose empty left-to-right slot asked for a shortcut. */
    private fun slotScreen(): SettingEtcActivity {
        // A fresh setting home is opened on each call and the gesture screen is reached from it.
        // Then the left-to-right swipe row is clicked, which is empty by default and so goes
        // straight to SelectActivity without an intermediate dialog.
        return settingHome().open<SettingEtcActivity>(R.id.actSettingHomeSivEtcGesture)
            .also { it.click(R.id.actSettingEtcSivSwipeL2R) }
    }

    /**
     * Reads the stored gesture shortcuts and takes the entry at the SWIPE_TO_RIGHT id, the slot
     * the left-to-right row writes to.
     */
    private fun slot(): ParentApp = Preferencer.getEtcGestureApps(app)[SetAppType.SWIPE_TO_RIGHT.id]

    private fun SelectActivity.rv() = findViewById<RecyclerView>(R.id.actSelectRv)
    /**
     * The adapter's current list, with the kind rows first and installed apps after them.
     */
    private fun SelectActivity.items() = (rv().adapter as SelectRvAdapter).currentList
    private fun SelectActivity.tap(type: SelectActivity.SelectType) {
        // The row position is the index in kinds, so SMS is row 1. The advance lets the dialog or
        // permission request that the click starts come up before the test looks for it.
        rv().cell(kinds.indexOf(type)).performClick()
        advance()
    }

    /** Fills the title and content dialog and saves it. */
    private fun saveTitleAndContent(title: String, content: String) {
        dialog().findViewById<EditText>(R.id.dialogSettingTitleAndContentEtTitle).setText(title)
        dialog().findViewById<EditText>(R.id.dialogSettingTitleAndContentEtContent).setText(content)
        // The preview tracks the title field, so it equals the title before saving.
        assertEquals(title, dialog().findViewById<TextView>(R.id.dialogSettingTitleAndContentTvPreviewInIcon).text.toString())
        dialog().click(R.id.incBottomButtonsTvSave)
    }

    /** Picks an entry of the list dialog, gives it a title and saves it. */
    private fun saveListEntry(position: Int, title: String) {
        val rv = dialog().findViewById<RecyclerView>(R.id.dialogSettingListRv)
        // Scroll first and let layout run, because a RecyclerView only has views for rows on
        // screen, so later entries such as 9 would have no cell otherwise.
        rv.scrollToPosition(position)
        advance()
        rv.cell(position).performClick()
        dialog().findViewById<EditText>(R.id.dialogSettingListEtTitle).setText(title)
        dialog().click(R.id.incBottomButtonsTvSave)
    }

    @Test
    fun listHoldsTheKindsThenEveryAppAndSearchFiltersFromTheSecondLetter() {
        install("com.example.notes", "Notes")
        install("com.example.camera", "Camera")
        select(slotScreen()) {
            assertEquals(kinds, items().take(5).map { it.type })
            val all = items().drop(5).map { it.basicApp!!.label }
            // Every row after the five kinds carries an installed app, and the app itself appears
            // among them under the label Quickly.
            assertTrue(all.containsAll(listOf("Notes", "Camera", "Quickly")))

            val titleBar = findViewById<TitleBarView>(R.id.actSettingSelectTitleBar)
            titleBar.ivIcon1.performClick()
            assertTrue(titleBar.editText.isShown)
            titleBar.editText.setText("ca")
            // The list changes only after the typed text is processed, so the test waits for it.
            // Two letters leave only Camera and also hide the kind rows.
            waitFor { items().size == 1 }
            assertEquals("Camera", items()[0].basicApp!!.label)
            // With one letter the filter is off again. The count goes back to the 5 kinds plus
            // every app, which is the full list and not just the apps whose label contains c.
            titleBar.editText.setText("c")
            waitFor { items().size > 1 }
            assertEquals(5 + all.size, items().size)
            pickApp("Notes")
        }
    }

    @Test
    fun callAsksForThePermissionThenReturnsACallApp() {
        select(slotScreen()) {
            tap(SelectActivity.SelectType.CALL)
            // The call kind first asks for CALL_PHONE and shows no dialog until the answer comes
            // back.
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(this).lastRequestedPermission.requestedPermissions[0])
            assertNull(ShadowDialog.getLatestDialog())
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
            // Robolectric does not answer the request itself. So the grant is set on the shadow
            // app, and the result is passed in with SelectActivity's request code. Only then does
            // the title-and-content dialog open.
            onRequestPermissionsResult(SelectActivity.REQ_PERMISSION_CALL, arrayOf(Manifest.permission.CALL_PHONE),
                intArrayOf(PackageManager.PERMISSION_GRANTED))
            advance()
            saveTitleAndContent("Mom", "01012345678")
        }
        // The title becomes the label and the content becomes the number of the stored CallApp.
        assertEquals(CallApp("Mom", "01012345678"), slot())
    }

    @Test
    fun refusedCallPermissionOpensNothing() {
        select(slotScreen()) {
            tap(SelectActivity.SelectType.CALL)
            // A denied result leaves the activity open with no dialog, and the slot is still empty
            // after the block.
            onRequestPermissionsResult(SelectActivity.REQ_PERMISSION_CALL, arrayOf(Manifest.permission.CALL_PHONE),
                intArrayOf(PackageManager.PERMISSION_DENIED))
            advance()
            assertNull(ShadowDialog.getLatestDialog())
            assertFalse(isFinishing)
        }
        assertTrue(slot().isEmpty())
    }

    @Test
    fun smsAndWebReturnTheTitleAndContent() {
        val screen = slotScreen()
        select(screen) {
            tap(SelectActivity.SelectType.SMS)
            saveTitleAndContent("Dad", "01087654321")
        }
        assertEquals(SmsApp("Dad", "01087654321"), slot())
        advance(1000)
        screen.click(R.id.actSettingEtcSivSwipeL2R)
        // The slot now holds a shortcut, so clicking it shows the simple list first. Its second
        // row, Tv1, leads back to SelectActivity on the same screen.
        dialog().click(R.id.dialogSimpleListTv1)
        select(screen) {
            tap(SelectActivity.SelectType.WEB)
            saveTitleAndContent("Search", "example.com")
        }
        assertEquals(WebApp("Search", "example.com"), slot())
    }

    /**
     * Sets the WRITE_SETTINGS app-op mode for this app's uid in the shadow AppOpsManager. The
     * function kind behaves differently for MODE_ERRORED and MODE_ALLOWED.
     */
    private fun mayWriteSettings(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)

    @Test
    fun functionNeedsWriteSettingsAccessFirst() {
        mayWriteSettings(AppOpsManager.MODE_ERRORED)
        select(slotScreen()) {
            tap(SelectActivity.SelectType.FUNCTION)
            // Without write-settings access, the tap sends the user to the system page for this
            // package instead of opening the function list.
            val intent = shadowOf(this).nextStartedActivity
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.action)
            assertEquals(Uri.parse("package:kr.co.symeza.quickly"), intent.data)
            assertNull(ShadowDialog.getLatestDialog())

            mayWriteSettings(AppOpsManager.MODE_ALLOWED)
            tap(SelectActivity.SelectType.FUNCTION)
            // Entry 0 of the function list is stored with the typed title and the function name
            // SCREEN_OFF.
            saveListEntry(0, "Off")
        }
        assertEquals(FunctionApp("Off", "SCREEN_OFF"), slot())
    }

    @Test
    fun settingReturnsTheChosenSystemScreen() {
        select(slotScreen()) {
            tap(SelectActivity.SelectType.SETTING)
            // The setting list dialog is titled Setting. Its entry 9 is the usage access screen,
            // which is stored by its settings action.
            assertEquals("Setting", dialog().findViewById<TextView>(R.id.incTitleTvTitle).text)
            saveListEntry(9, "Usage")
        }
        assertEquals(SettingApp("Usage", Settings.ACTION_USAGE_ACCESS_SETTINGS), slot())
    }

    @Test
    fun cancelCloseAndBackReturnNothing() {
        select(slotScreen()) {
            tap(SelectActivity.SelectType.WEB)
            // The three dialogs are dismissed three ways: Cancel, the close icon and back. None of
            // them ends the activity.
            dialog().click(R.id.incBottomButtonsTvCancel)
            tap(SelectActivity.SelectType.SETTING)
            dialog().click(R.id.dialogSettingListIvClose)
            tap(SelectActivity.SelectType.SMS)
            dialog().onBackPressed()
            assertFalse(isFinishing)
            findViewById<TitleBarView>(R.id.actSettingSelectTitleBar).ivBack.performClick()
            // Only the title bar's back icon finishes it, with RESULT_CANCELED, and the slot stays
            // empty.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(this).resultCode)
        }
        assertTrue(slot().isEmpty())
    }
}
