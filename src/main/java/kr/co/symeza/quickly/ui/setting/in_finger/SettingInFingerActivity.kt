/*
 * Settings screen for the in-finger gesture: a switch that turns the feature on, plus items for
 * the app choice, window size and open distance. Listeners are wired once in onCreate, while
 * onResume re-reads the stored values from Preferencer, so the screen matches storage after the
 * user returns from another screen. The switch state gates the other three items through
 * setViewIsOn, and each size dialog reports a new value back through its resultCallback.
 */
package kr.co.symeza.quickly.ui.setting.in_finger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.custom_view.SettingItemView
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.util.ClickUtil
import kr.co.symeza.quickly.util.Preferencer

class SettingInFingerActivity : AppCompatActivity() {
    /**
     * These lazy lookups resolve only on first use, which comes after setContentView in onCreate;
     * used earlier, findViewById would find no view and the typed cast would fail.
     */
    private val sivWindowSize: SettingItemView by lazy { findViewById(R.id.actSettingInFingerSivWindowSize) }
    private val sivOpenDistance: SettingItemView by lazy { findViewById(R.id.actSettingInFingerSivOpenDistance) }
    private val actSettingInFingerSivUse: SettingItemView by lazy { findViewById(R.id.actSettingInFingerSivUse) }
    private val actSettingInFingerSivSetApp: SettingItemView by lazy { findViewById(R.id.actSettingInFingerSivSetApp) }
    private val click: ClickUtil by lazy { ClickUtil(lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 상태바와 내비게이션 바를 숨기는 몰입형 전체화면
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_in_finger)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only once, so values stored while this screen was hidden
        // are shown when the user comes back.
        initView()
    }

    private fun initView() {
        val isUse = Preferencer.isUseInFingerGesture(this)
        // When the stored value differs from the current state, setting isChecked fires the
        // switch's change listener, which writes the same value back to Preferencer.
        actSettingInFingerSivUse.switch.isChecked = isUse
        setViewIsOn(isUse)

        // For example, a stored grid size of 120 is shown as "120dp".
        sivWindowSize.resultTextView.text = "${Preferencer.getInFingerGridSize(this)}dp"
        sivOpenDistance.resultTextView.text = "${Preferencer.getInFingerOpenDistance(this)}dp"
    }

    private fun initListener() {
        findViewById<TitleBarView>(R.id.actSettingInFingerTitleBar).setBackIconListener {
            finish()
        }
        actSettingInFingerSivUse.apply {
            setOnClickListener {
                // Tapping anywhere on the item flips the switch, and the switch's own listener
                // then stores the new state.
                actSettingInFingerSivUse.switch.isChecked = !actSettingInFingerSivUse.switch.isChecked
                setViewIsOn(actSettingInFingerSivUse.switch.isChecked)
            }
            switch.setOnCheckedChangeListener { _, checked ->
                Preferencer.setUseInFingerGesture(this@SettingInFingerActivity, checked)
                setViewIsOn(checked)
            }
        }
        actSettingInFingerSivSetApp.setOnClickListener {
            click.run {
                DadigActivity.startDadigActivity(this@SettingInFingerActivity)
            }
        }
        sivWindowSize.setOnClickListener {
            // A new dialog is built on every tap, and its callback only rewrites the label text.
            val dialog = SettingWindowSizeDialog(this)
            dialog.resultCallback = {
                sivWindowSize.resultTextView.text = "${it}dp"
            }
            dialog.showDialog()
        }
        sivOpenDistance.setOnClickListener {
            // This dialog stores the value itself and calls the callback only on Save, so Cancel
            // leaves the label as it was.
            val dialog = SettingOpenDistanceDialog(this)
            dialog.resultCallback = {
                sivOpenDistance.resultTextView.text = "${it}dp"
            }
            dialog.showDialog()
        }
    }

    /**
     * Passes the switch state to setSettable on the three dependent items, so they follow the on
     * or off state of the feature.
     */
    private fun setViewIsOn(isOn: Boolean) {
        actSettingInFingerSivSetApp.setSettable(isOn)
        sivWindowSize.setSettable(isOn)
        sivOpenDistance.setSettable(isOn)
    }

    companion object {
        fun startSettingInFingerActivity(context: Context) {
            context.startActivity(
                Intent(context, SettingInFingerActivity::class.java)
            )
        }
    }
}
