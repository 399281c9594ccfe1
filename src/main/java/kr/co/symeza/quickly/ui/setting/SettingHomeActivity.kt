/*
 * Shows the settings home screen in full-screen immersive mode and sends each row to its own
 * screen or preference. Click listeners are attached once in onCreate. onResume re-reads the
 * in-finger gesture switch and the stored theme from Preferencer each time the screen comes back
 * to the front. Picking a theme from the list dialog and loading it on resume both go through the
 * private setTheme, which updates the row text and saves the choice.
 */
package kr.co.symeza.quickly.ui.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.ThemeModel
import kr.co.symeza.quickly.ui.custom_view.SettingItemView
import kr.co.symeza.quickly.ui.setting.common.SimpleListDialog
import kr.co.symeza.quickly.ui.setting.etc.SettingEtcActivity
import kr.co.symeza.quickly.ui.setting.in_finger.SettingInFingerActivity
import kr.co.symeza.quickly.ui.setting.info.ApplicationInfoActivity
import kr.co.symeza.quickly.ui.setting.info.OpenSourceActivity
import kr.co.symeza.quickly.ui.setting.text.ExportTextActivity
import kr.co.symeza.quickly.ui.setting.text.ImportTextActivity
import kr.co.symeza.quickly.util.Preferencer

class SettingHomeActivity : AppCompatActivity() {

    /**
     * Resolved on first use, which must come after setContentView; both initListener and setTheme
     * read it.
     */
    private val sivTheme by lazy { findViewById<SettingItemView>(R.id.actSettingHomeSivTheme) }

    companion object {
        const val REQ_CODE_FILE = 1234
        const val REQ_CODE_DIRECTORY = 5678
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status and navigation bars and lays content out behind them; sticky immersive
        // mode lets a swipe show the bars only briefly.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_home)
        initListener()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only once, so values changed in a screen opened from here show
        // up on return.
        initView()
    }

    private fun initView() {
        // The checked-change listener from initListener is already attached, so a changed value
        // here fires it and writes the same value back.
        findViewById<SettingItemView>(R.id.actSettingHomeSivInFingerGesture).switch.isChecked = Preferencer.isUseInFingerGesture(this)
        // valueOf throws IllegalArgumentException unless the stored string equals a constant name
        // exactly; this call also saves the theme again.
        setTheme(ThemeModel.valueOf(Preferencer.getTheme(this)))
    }

    private fun initListener() {

        // 테마
        sivTheme.setOnClickListener {
            // Builds one entry per ThemeModel constant, in declaration order; picking an entry
            // runs setTheme for that constant.
            val selectInfoList = ThemeModel.values().map { theme -> SimpleListDialog.SelectInfo(theme.title, { setTheme(theme) }) }
            SimpleListDialog(this, selectInfoList).showDialog()
        }

        // 인 손가락 제스처
        findViewById<SettingItemView>(R.id.actSettingHomeSivInFingerGesture).setOnClickListener { SettingInFingerActivity.startSettingInFingerActivity(this) }
        findViewById<SettingItemView>(R.id.actSettingHomeSivInFingerGesture).switch.setOnCheckedChangeListener { _, isChecked -> Preferencer.setUseInFingerGesture(this, isChecked) }
        findViewById<SettingItemView>(R.id.actSettingHomeSivEtcGesture).setOnClickListener { SettingEtcActivity.startSettingEtcActivity(this) }

        // 하단바
        findViewById<SettingItemView>(R.id.actSettingHomeSivBottomBar).setOnClickListener { }
        findViewById<SettingItemView>(R.id.actSettingHomeSivBottomBar).switch.setOnCheckedChangeListener { _, isChecked -> }

        // Import / Export
        findViewById<SettingItemView>(R.id.actSettingHomeSivExport).setOnClickListener { ExportTextActivity.start(this) }
        findViewById<SettingItemView>(R.id.actSettingHomeSivImport).setOnClickListener { ImportTextActivity.start(this) }

        // 오픈소스
        findViewById<SettingItemView>(R.id.actSettingHomeSivOpenSource).setOnClickListener { OpenSourceActivity.startOpenSourceActivity(this) }

        // 어플리케이션 정보
        findViewById<SettingItemView>(R.id.actSettingHomeSivAppInfo).setOnClickListener { ApplicationInfoActivity.startApplicationInfoActivity(this) }
    }

    /**
     * Overloads the Activity's setTheme by parameter type; it only sets the row's result text and
     * stores the value as a string, without applying an Android theme.
     */
    private fun setTheme(themeModel: ThemeModel) {
        sivTheme.resultTextView.text = themeModel.title
        Preferencer.setTheme(this, themeModel.toString())
    }
}
