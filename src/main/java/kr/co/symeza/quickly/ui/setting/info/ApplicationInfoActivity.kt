/*
 * Shows a static application-info screen in immersive full-screen mode, where the title bar's back
 * icon closes the activity. Other screens open it through the companion helper.
 */
package kr.co.symeza.quickly.ui.setting.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.custom_view.TitleBarView

class ApplicationInfoActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds an explicit intent, so any Context can launch this screen.
         */
        fun startApplicationInfoActivity(context: Context) {
            context.startActivity(Intent(context, ApplicationInfoActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window starts out hiding the status and navigation
        // bars. The sticky flag shows them only briefly after a swipe.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_info)

        // Finishing returns to whichever screen started this one.
        findViewById<TitleBarView>(R.id.actApplicationInfoTitleBar).setBackIconListener {
            finish()
        }
    }


}
