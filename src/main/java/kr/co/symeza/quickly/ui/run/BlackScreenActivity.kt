package kr.co.symeza.quickly.ui.run

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import kr.co.symeza.quickly.R

/**
 * Turns the screen off: a black screen at the lowest brightness, with the system screen-off
 * timeout lowered until the screen goes off. Writing the timeout needs write-settings access,
 * which SelectActivity asks for before it offers this function.
 */
class BlackScreenActivity : AppCompatActivity() {

    companion object {
        // The power manager raises this to the least timeout it allows.
        private const val LEAST_SCREEN_OFF_TIMEOUT = 0
        private const val DEFAULT_SCREEN_OFF_TIMEOUT = 60000

        fun startBlackScreenActivity(activity: Activity) {
            activity.startActivity(Intent(activity, BlackScreenActivity::class.java))
        }
    }

    private var previousTimeout = DEFAULT_SCREEN_OFF_TIMEOUT

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_screen)

        window.attributes = window.attributes.apply {
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
        }
        previousTimeout = Settings.System.getInt(
            contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, DEFAULT_SCREEN_OFF_TIMEOUT
        )
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, LEAST_SCREEN_OFF_TIMEOUT)
    }

    /**
     * The screen went off, or the user left: the previous timeout comes back.
     */
    override fun onStop() {
        super.onStop()
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, previousTimeout)
        finish()
    }
}
