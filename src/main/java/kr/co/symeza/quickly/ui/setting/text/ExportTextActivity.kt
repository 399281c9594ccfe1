/*
 * Shows all stored app settings as one JSON text that the user can read or copy. On create, each
 * value is read through Preferencer and passed into a QuicklyFullSetting, which toJson turns into
 * a string. That string fills the EditText and is also what the copy button puts on the clipboard,
 * and the title bar's back icon closes the screen. ImportTextActivity reads the same
 * QuicklyFullSetting shape back in.
 */
package kr.co.symeza.quickly.ui.setting.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.QuicklyFullSetting
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.toEditable
import kr.co.symeza.quickly.util.toJson
import kr.co.symeza.quickly.util.toast

class ExportTextActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExportTextActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags hide the status and navigation bars and let content draw under them; with
        // immersive sticky, a swipe shows the bars only for a moment.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_text)


        // The arguments are positional, so their order must match the QuicklyFullSetting
        // constructor; a swap between two values of the same type would still compile and put the
        // wrong value in each field.
        val settingText = QuicklyFullSetting(
            Preferencer.getTheme(this)
            , Preferencer.isUseInFingerGesture(this)
            , Preferencer.getInFingerGridSize(this)
            , Preferencer.getInFingerOpenDistance(this)
            , Preferencer.isUseTopBoundary(this)
            , Preferencer.getEtcGestureTopBoundary(this)
            , Preferencer.isUseDoubleTap(this)
            , Preferencer.getEtcGestureApps(this)
            , Preferencer.getAllApps(this)
        ).toJson()

        findViewById<EditText>(R.id.actExportTextEtSettingText).also {
            it.text = settingText.toEditable()
        }

        // The copy button uses the string built at creation, so any edits the user makes in the
        // EditText are not copied.
        findViewById<TextView>(R.id.actExportTextTvCopy).setOnClickListener {
            saveToClipboard(this, settingText)
        }

        findViewById<TitleBarView>(R.id.actExportTextTitleBar)
            .setBackIconListener { finish() }
    }


    /**
     * The as? cast turns a missing or wrongly typed clipboard service into null, so no clip is
     * set; the empty string is the clip's label.
     */
    private fun saveToClipboard(context: Context, content: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard != null) {
            val data = ClipData.newPlainText("", content) ?: return
            clipboard.setPrimaryClip(data)
        }
        "full setting text was copied !!".toast(this)
    }
}
