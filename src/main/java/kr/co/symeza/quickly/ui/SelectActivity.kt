/*
 * Lets the user pick a shortcut target and hands it back to the calling activity as a JSON string
 * under EXTRA_RESULT. A five-column grid shows five fixed shortcut kinds followed by the installed
 * apps. Tapping an app returns it at once. The call, SMS, web, setting and function kinds each
 * open a dialog, and that dialog's callback wraps the user's choice, sets RESULT_OK and finishes.
 * Call shortcuts first check CALL_PHONE and can resume through onRequestPermissionsResult, and
 * function shortcuts need system-settings write access. The title bar's search field narrows the
 * grid to apps whose label matches.
 */
package kr.co.symeza.quickly.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.data.SettingApp
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.ui.setting.common.SettingListDialog
import kr.co.symeza.quickly.ui.setting.common.SettingTitleAndContentDialog
import kr.co.symeza.quickly.ui.setting.common.ShortCutItemList
import kr.co.symeza.quickly.util.AppUtil
import kr.co.symeza.quickly.util.DimensionUtil

class SelectActivity : AppCompatActivity() {

    companion object {

        const val REQ_PERMISSION_CALL = 2001
        const val REQUEST_CODE = 1001
        const val EXTRA_RESULT = "EXTRA_RESULT"

        /**
         * The caller receives the chosen item in its activity-result callback under REQUEST_CODE,
         * with the JSON string in EXTRA_RESULT.
         */
        fun startSelectActivity(activity: Activity) {
            val intent = Intent(activity, SelectActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    enum class SelectType {
        APP, SETTING, CALL, SMS, WEB, FUNCTION;
        val isApp: Boolean get() = this == APP
    }

    /**
     * Fixed shortcut entries carry specificInfo and a null basicApp, while app entries carry
     * basicApp and a null specificInfo; both the click handler and the search filter depend on
     * that split.
     */
    data class SelectItem(
        val type: SelectType,
        val specificInfo: SpecificInfo? = null,
        val basicApp: BasicApp? = null
    )

    /**
     * Icon, background colour resource and two-line label drawn on a fixed shortcut tile.
     */
    data class SpecificInfo(@DrawableRes val resId: Int, @ColorRes val backgroundColor: Int, val text: String)

    // Fixed shortcut entries first, followed by every installed app
    private fun loadInitList(): List<SelectItem> = listOf(
        SelectItem(SelectType.CALL, SpecificInfo(R.drawable.ic_call, R.color.pGreenCall, "CALL\nShortCut")),
        SelectItem(SelectType.SMS, SpecificInfo(R.drawable.ic_sms, R.color.pYellowSms, "SMS\nShortCut")),
        SelectItem(SelectType.WEB, SpecificInfo(R.drawable.ic_web, R.color.pBlueWeb, "WEB\nShortCut")),
        SelectItem(SelectType.FUNCTION, SpecificInfo(R.drawable.ic_build, R.color.pRedFunction, "FUNCTION\nShortCut")),
        SelectItem(SelectType.SETTING, SpecificInfo(R.drawable.ic_setting, R.color.pGraySetting, "SETTING\nShortCut")),
    ) + AppUtil.getInstalledApps(this).map {
        /**
         * Each installed app is cast to BasicApp so its convertToJson can later serialise it as
         * the result.
         */
        SelectItem(SelectType.APP, null, it as BasicApp)
    }

    /**
     * Lazy, so the adapter is built on first use inside onCreate, when the activity can serve as a
     * Context. Each cell gets one fifth of the device width to match the five-span grid; for
     * example, a width of 1080 px gives 216 px per cell.
     */
    private val selectRvAdapter by lazy {
        SelectRvAdapter(DimensionUtil.getDeviceWidthAndHeight(this).width / 5) {
            when(it.type) {
                SelectType.APP -> {
                    val intent = Intent()
                    // The non-null assertion holds because only APP items built in loadInitList
                    // carry a basicApp.
                    intent.putExtra(EXTRA_RESULT, it.basicApp!!.convertToJson())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                SelectType.CALL -> {
                    // Only PERMISSION_DENIED counts as denied, so any other value opens the call
                    // dialog at once.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED) {
                        showCallSetting()
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            REQ_PERMISSION_CALL)
                    }
                }
                // Without write-settings access this opens the system screen for the package and
                // returns; nothing here resumes afterwards, so the user must tap the tile again
                // once access is granted.
                SelectType.FUNCTION -> {
                    if (!Settings.System.canWrite(this)) {
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        intent.data = Uri.parse("package:kr.co.symeza.quickly")
                        startActivity(intent)
                    } else {
                        showFunctionSetting()
                    }
                }
                SelectType.SETTING -> {
                    // The chosen list item's title and id are wrapped in SettingApp; the dialog's
                    // remaining arguments are passed as given.
                    val dialog = SettingListDialog(
                        this, R.drawable.ic_setting, R.color.pGraySetting,
                        "Setting", ShortCutItemList.SETTINGS, 1, "Setting")
                    dialog.resultCallback = {
                        val intent = Intent()
                        intent.putExtra(EXTRA_RESULT, SettingApp(it.title, it.id).convertToJson())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    dialog.showDialog()
                }
                SelectType.SMS -> {
                    val dialog = SettingTitleAndContentDialog(this,
                        R.drawable.ic_sms, R.color.pYellowSms, "SMS", "Phone Number")
                    dialog.resultCallback = {
                        val intent = Intent()
                        intent.putExtra(EXTRA_RESULT, SmsApp(it.title, it.content).convertToJson())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    dialog.showDialog()
                }
                SelectType.WEB -> {
                    val dialog = SettingTitleAndContentDialog(this,
                        R.drawable.ic_web, R.color.pBlueWeb, "Web", "Web URL")
                    dialog.resultCallback = {
                        val intent = Intent()
                        intent.putExtra(EXTRA_RESULT, WebApp(it.title, it.content).convertToJson())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    dialog.showDialog()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are set before super.onCreate and setContentView, so the screen opens with the
        // status and navigation bars hidden in sticky immersive mode.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select)

        findViewById<TitleBarView>(R.id.actSettingSelectTitleBar).also {
            it.setBackIconListener { finish() }

            // The search icon reveals the search bar, focuses its text field and asks the input
            // method to show the keyboard.
            it.setIcon1Listener {
                it.showSearchBar()
                it.editText.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(it.editText, InputMethodManager.SHOW_IMPLICIT)
            }

            it.editText.addTextChangedListener(object: TextWatcher{
                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // A query of zero or one character restores the full list; for example, "c"
                    // shows everything and "ch" filters. Each keystroke rebuilds the list, which
                    // queries the installed apps again.
                    if (text.toString().length <= 1) {
                        selectRvAdapter.submitList(loadInitList()) }
                    else {
                        selectRvAdapter.submitList(
                            loadInitList().filter {
                                // Fixed shortcut entries have no basicApp, so the elvis fallback
                                // to false drops them from every filtered result. The match is a
                                // case-insensitive substring test on the app label using the
                                // default locale.
                                it.basicApp?.label?.lowercase(Locale.getDefault())
                                    ?.contains(text.toString().lowercase(Locale.getDefault())) ?: false
                            }
                        )
                    }
                }
                override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {}

            })
        }

        findViewById<RecyclerView>(R.id.actSelectRv).adapter = selectRvAdapter
        // Five columns, matching the width / 5 cell size given to the adapter.
        findViewById<RecyclerView>(R.id.actSelectRv).layoutManager = GridLayoutManager(baseContext, 5)

        selectRvAdapter.submitList(loadInitList())

    }

    /**
     * Reached either straight from the CALL tile, when the permission is not reported as denied,
     * or after the permission request is granted. The entered title and content are returned as a
     * CallApp.
     */
    private fun showCallSetting() {
        val dialog = SettingTitleAndContentDialog(this, R.drawable.ic_call, R.color.pGreenCall, "Call", "Phone Number")
        dialog.resultCallback = {
            val intent = Intent()
            intent.putExtra(EXTRA_RESULT, CallApp(it.title, it.content).convertToJson())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        dialog.showDialog()
    }

    private fun showFunctionSetting() {
        // Builds a list dialog over ShortCutItemList.FUNCTIONS; the selected item's title and id
        // become a FunctionApp result.
        val dialog = SettingListDialog(this, R.drawable.ic_build,
            R.color.pRedFunction, "Function", ShortCutItemList.FUNCTIONS, 2, null)
        dialog.resultCallback = {
            val intent = Intent()
            intent.putExtra(EXTRA_RESULT, FunctionApp(it.title, it.id).convertToJson())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        dialog.showDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_PERMISSION_CALL -> {
                // A single non-granted entry returns without opening the dialog. An empty
                // grantResults array passes through the loop untouched, so the call dialog still
                // opens in that case.
                grantResults.forEach { if (it != PackageManager.PERMISSION_GRANTED) return }
                showCallSetting()
            }
        }
    }


}
