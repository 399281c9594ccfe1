/*
 * Takes pasted settings JSON and writes each value back into Preferencer. All the work happens on
 * the import button's click: the text is read from the EditText, parsed into a QuicklyFullSetting
 * with a Gson TypeToken, and stored one field at a time. If anything in parsing or storing throws,
 * an error toast is shown. A null parse result ends the click without a message.
 */
package kr.co.symeza.quickly.ui.setting.text

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.reflect.TypeToken
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.QuicklyFullSetting
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.fromJson
import kr.co.symeza.quickly.util.toast

class ImportTextActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ImportTextActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_text)


        findViewById<TextView>(R.id.actImportTextTvImport)
            .setOnClickListener {
                // The layout activity_import_text must declare an EditText with this id,
                // actExportTextEtSettingText, because the import screen looks it up by that name.
                val str = findViewById<EditText>(R.id.actExportTextEtSettingText).text.toString()

                try {
                    // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                    // knows the target class to build.
                    val type = object : TypeToken<QuicklyFullSetting>() {}.type
                    // When fromJson yields null, the handler returns at once, so nothing is stored
                    // and no toast is shown.
                    val setting = str.fromJson<QuicklyFullSetting>(type) ?: return@setOnClickListener

                    // The setters run in order with no rollback; if a later one throws, the values
                    // already written stay saved and only the error toast appears.
                    Preferencer.setTheme(this, setting.THEME)
                    Preferencer.setUseInFingerGesture(this, setting.USE_IN_FINGER_GESTURE)
                    Preferencer.setInFingerGridSize(this, setting.IN_FINGER_GRID_SIZE)
                    Preferencer.setInFingerOpenDistance(this, setting.IN_FINGER_OPEN_DISTANCE)
                    Preferencer.setUseTopBoundary(this, setting.USE_TOP_BOUNDARY)
                    Preferencer.setEtcGestureTopBoundary(this, setting.ETC_GESTURE_TOP_BOUNDARY)
                    Preferencer.setUseDoubleTap(this, setting.USE_DOUBLE_TAP)
                    Preferencer.setEtcGestureApps(this, setting.ETC_GESTURE_APPS)
                    Preferencer.setAllApps(this, setting.ALL_APPS)

                    "import done".toast(this)
                } catch (e: Exception) {
                    "Invalid full setting text".toast(this)
                }

            }

        findViewById<TitleBarView>(R.id.actImportTextTitleBar)
            .setBackIconListener { finish() }

    }
}
