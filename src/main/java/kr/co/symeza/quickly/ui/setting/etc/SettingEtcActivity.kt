/*
 * Shows and edits the extra gesture settings: a top-boundary switch that enables four
 * swipe-direction app slots and a boundary percentage, and a double-tap switch that enables one
 * app slot. Each time the screen resumes it reloads the switch states, the percentage and the slot
 * labels from Preferencer, so values changed while another screen was in front appear. Tapping a
 * slot either opens SelectActivity directly or first offers to clear or replace the app. The slot
 * being edited is held in setAppType until onActivityResult decodes the chosen app and stores it
 * through setEtcGestureApp.
 */
package kr.co.symeza.quickly.ui.setting.etc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.ui.SelectActivity
import kr.co.symeza.quickly.ui.custom_view.SettingItemView
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.ui.setting.common.SimpleListDialog
import kr.co.symeza.quickly.util.ClickUtil
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.fromJson

class SettingEtcActivity : AppCompatActivity() {

    private val click by lazy { ClickUtil(lifecycle) }

    private val sivUseTopBoundary by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivUseTopBoundary) }
    private val sivTopGestureBoundary by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivTopGestureBoundary) }
    private val sivSwipeR2L by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivSwipeR2L) }
    private val sivSwipeB2T by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivSwipeB2T) }
    private val sivSwipeL2R by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivSwipeL2R) }
    private val sivSwipeT2B by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivSwipeT2B) }
    private val sivUseDoubleTap by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivUseDoubleTap) }
    private val sivDoubleTapApp by lazy { findViewById<SettingItemView>(R.id.actSettingEtcSivDoubleTapApp) }

    /**
     * Slot waiting for a result from SelectActivity; while it is NONE, onActivityResult ignores
     * any result.
     */
    var setAppType = SetAppType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are set on the decor view before super.onCreate. They hide the status and
        // navigation bars and lay content out full screen, and STICKY lets the bars appear briefly
        // on a swipe before hiding again.
        window.decorView.apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_etc)

        // Listeners are attached once here, before onResume runs initView. The isChecked
        // assignments there therefore fire the checked-change listeners whenever the stored state
        // differs from the switch's current state.
        initListener()

    }

    override fun onResume() {
        super.onResume()

        // Reloading here rather than in onCreate refreshes every row each time the screen comes
        // back to the front.
        initView()
    }

    private fun initView() {

        sivUseTopBoundary.switch.isChecked = Preferencer.isUseTopBoundary(this)

        sivUseDoubleTap.switch.isChecked = Preferencer.isUseDoubleTap(this)

        setTopBoundaryView(sivUseTopBoundary.switch.isChecked)

        setDoubleTapView(sivUseDoubleTap.switch.isChecked)

        sivTopGestureBoundary.resultTextView.text =
            "${Preferencer.getEtcGestureTopBoundary(this)}%"

        refreshAppsInfo()

    }

    private fun refreshAppsInfo() {
        // The stored list is indexed by SetAppType.id, so it needs at least five entries (ids 0 to
        // 4); NONE is never used as an index. Row names describe the finger movement: a
        // right-to-left swipe (R2L) fills SWIPE_TO_LEFT and bottom-to-top (B2T) fills
        // SWIPE_TO_TOP.
        Preferencer.getEtcGestureApps(this)
            .let { etcGestureApps ->
                sivSwipeR2L.resultTextView.text =
                    etcGestureApps[SetAppType.SWIPE_TO_LEFT.id].simpleContent()
                sivSwipeB2T.resultTextView.text =
                    etcGestureApps[SetAppType.SWIPE_TO_TOP.id].simpleContent()
                sivSwipeL2R.resultTextView.text =
                    etcGestureApps[SetAppType.SWIPE_TO_RIGHT.id].simpleContent()
                sivSwipeT2B.resultTextView.text =
                    etcGestureApps[SetAppType.SWIPE_TO_BOTTOM.id].simpleContent()

                sivDoubleTapApp.resultTextView.text =
                    etcGestureApps[SetAppType.DOUBLE_TAP.id].simpleContent()
            }
    }

    /**
     * The top-boundary switch turns the percentage row and all four swipe rows on or off together.
     */
    private fun setTopBoundaryView(isOn: Boolean) {
        sivTopGestureBoundary.setSettable(isOn)
        sivSwipeR2L.setSettable(isOn)
        sivSwipeB2T.setSettable(isOn)
        sivSwipeL2R.setSettable(isOn)
        sivSwipeT2B.setSettable(isOn)
    }

    private fun setDoubleTapView(isOn: Boolean) {
        sivDoubleTapApp.setSettable(isOn)
    }

    private fun initListener() {
        findViewById<TitleBarView>(R.id.actSettingEtcTitleBar).apply {
            setBackIconListener {
                finish()
            }
        }

        sivUseTopBoundary.apply {
            setOnClickListener {
                // Flipping the switch also fires the checked-change listener below, which saves
                // the new value. The next line updates the dependent rows directly as well.
                sivUseTopBoundary.switch.isChecked = !sivUseTopBoundary.switch.isChecked

                setTopBoundaryView(sivUseTopBoundary.switch.isChecked)
            }

            switch.setOnCheckedChangeListener { _, checked ->
                Preferencer.setUseTopBoundary(this@SettingEtcActivity, checked)
                setTopBoundaryView(checked)
            }
        }

        sivUseDoubleTap.apply {
            setOnClickListener {
                // This follows the same pattern as the top-boundary row: the toggle triggers the
                // listener that saves the value.
                sivUseDoubleTap.switch.isChecked = !sivUseDoubleTap.switch.isChecked

                setDoubleTapView(sivUseDoubleTap.switch.isChecked)
            }

            switch.setOnCheckedChangeListener { _, isChecked ->
                Preferencer.setUseDoubleTap(this@SettingEtcActivity, isChecked)
                setDoubleTapView(isChecked)
            }
        }

        sivTopGestureBoundary.apply {
            setOnClickListener {
                SettingTopBoundaryDialog(this@SettingEtcActivity)
                    .apply {
                        // Only the displayed text changes here, with a percent sign added, so a
                        // returned 30 is shown as "30%".
                        resultCallback = {
                            sivTopGestureBoundary.resultTextView.text = "$it%"
                        }
                    }
                    .showDialog()
            }
        }

        sivSwipeR2L.setOnClickListener {
            showSetAppDialogIfExist(SetAppType.SWIPE_TO_LEFT)
        }
        sivSwipeB2T.setOnClickListener {
            showSetAppDialogIfExist(SetAppType.SWIPE_TO_TOP)
        }
        sivSwipeL2R.setOnClickListener {
            showSetAppDialogIfExist(SetAppType.SWIPE_TO_RIGHT)
        }
        sivSwipeT2B.setOnClickListener {
            showSetAppDialogIfExist(SetAppType.SWIPE_TO_BOTTOM)
        }
        sivDoubleTapApp.setOnClickListener {
            showSetAppDialogIfExist(SetAppType.DOUBLE_TAP)
        }

    }

    /**
     * An empty slot goes straight to SelectActivity. A filled slot first shows a list that lets
     * the user clear it, which stores an EmptyApp, or pick a replacement.
     */
    private fun showSetAppDialogIfExist(setAppType: SetAppType) {
        click.run {
            if (Preferencer.getEtcGestureApps(this)[setAppType.id].isEmpty()) {
                // The slot is recorded before launching so that onActivityResult knows where to
                // store the chosen app.
                this.setAppType = setAppType
                SelectActivity.startSelectActivity(this)
            } else {
                val list = ArrayList<SimpleListDialog.SelectInfo>()
                list.add(
                    SimpleListDialog.SelectInfo("Not use") {
                        setEtcGestureApp(setAppType, EmptyApp())
                    }
                )
                list.add(
                    SimpleListDialog.SelectInfo("Select new app") {
                        this.setAppType = setAppType
                        SelectActivity.startSelectActivity(this)
                    }
                )
                SimpleListDialog(this, list).showDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for SelectActivity's request code is handled. A missing intent,
        // a missing extra or JSON that fails to decode leaves the slot unchanged.
        if(requestCode == SelectActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if(setAppType == SetAppType.NONE) {
                return
            }
            if(data!=null) {
                val jsonString = data.getStringExtra(SelectActivity.EXTRA_RESULT)
                if(jsonString != null) {
                    // The Gson TypeToken supplies the target type for decoding the JSON string
                    // into a ParentApp.
                    val type = object: TypeToken<ParentApp>() {}.type
                    jsonString.fromJson<ParentApp>(type)?.let {
                        setEtcGestureApp(setAppType, it)
                    }
                }
            }
        }
    }

    fun setEtcGestureApp(setAppType: SetAppType, app: ParentApp) {
        // Saving first and then refreshing keeps the row labels in step with what Preferencer
        // returns.
        Preferencer.setEtcGestureApp(this, setAppType.id, app)
        refreshAppsInfo()
    }

    companion object {
        /**
         * This uses startActivity, not startActivityForResult, so the caller gets no result back
         * from this screen.
         */
        fun startSettingEtcActivity(context: Context) {
            context.startActivity(Intent(context, SettingEtcActivity::class.java))
        }
    }

}
