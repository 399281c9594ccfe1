/*
 * Shows the open-source notice text, read from a raw resource, in the same immersive full-screen
 * style as the other info screens. The back icon finishes the activity, and the companion helper
 * starts it.
 */
package kr.co.symeza.quickly.ui.setting.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.custom_view.TitleBarView

class OpenSourceActivity : AppCompatActivity() {

    companion object {
        fun startOpenSourceActivity(context: Context) {
            // Builds an explicit intent, so any Context can open this screen.
            context.startActivity(Intent(context, OpenSourceActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the bars are hidden from the start. They reappear
        // briefly only after a swipe.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_source)

        findViewById<TitleBarView>(R.id.actOpenSourceTitleBar).setBackIconListener {
            finish()
        }
        // Reads the whole raw file into one string on the main thread. The use block closes the
        // reader even if reading throws.
        findViewById<TextView>(R.id.actOpenSourceTvContent).text = resources.openRawResource(R.raw.open_source_info).bufferedReader().use { it.readText() }
    }

}
