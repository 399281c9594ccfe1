/*
 * Shows a full-screen splash, fades its content in after 300 ms, then two seconds after each
 * resume checks a stored flag to decide whether to open SettingHomeActivity or ask the user to
 * make this app the assist app. Both ways into nextStep store the flag, so later launches skip the
 * dialog: the resume check finding the flag set, or the dialog's "already set" choice passing its
 * lookup. Two disposables hold the timers, a composite one for the fade-in and a serial one for
 * the resume check, and onDestroy disposes both.
 */
package kr.co.symeza.quickly.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.TimeUnit
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.setting.SettingHomeActivity
import kr.co.symeza.quickly.ui.setting.common.SimpleListDialog
import kr.co.symeza.quickly.util.AssistAppUtil
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.toast

class SplashActivity : AppCompatActivity() {
    /**
     * Becomes true only when the resume check finds the flag unset. Until then taps on the root
     * view do nothing, so the dialog cannot open before that check has run.
     */
    private var isAfter2Sec = false
    private val compositeDisposable = CompositeDisposable()
    private val resumeTimer = SerialDisposable()
    private val PLEASE_SET_UP by lazy {
        "please, Set Quickly to Assist Application in default app setting"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView. These flags hide the status and navigation
        // bars and lay the content out beneath them.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // After a 300 ms delay the content layout is made visible and faded in on the main thread.
        // A timer error is dropped without effect.
        compositeDisposable.add(
            Single.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread() )
                .subscribe ({
                    val llContent = findViewById<LinearLayout>(R.id.actSplashLlContent)
                    llContent.visibility = View.VISIBLE
                    val anim =  AnimationUtils.loadAnimation(this,R.anim.fade_in_long)
                    llContent.startAnimation(anim)
                },{
                    // Empty
                }))

        findViewById<ConstraintLayout>(R.id.actSplashRoot)
            .setOnClickListener {
                // Lets the user reopen the dialog after dismissing it, but only once the resume
                // check has shown it.
                if (isAfter2Sec) {
                    showDialog()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from system settings repeats the check after
        // another 2 seconds. Each run replaces the last resume's timer, so only one check runs.
        resumeTimer.set(
            Single.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread() )
                .subscribe ({
                    // The stored flag decides here, not a live lookup. In this file only nextStep
                    // writes it.
                    if( Preferencer.quicklyIsAssistApp(this)) {
                        nextStep()
                    }else {
                        isAfter2Sec = true
                        showDialog()
                    }
                },{
                    // Empty
                }))
    }

    private fun showDialog() {
        SimpleListDialog(
            this, listOf(
                SimpleListDialog.SelectInfo("Already set Quickly to assist app"){
                    // Example: a result whose packageName equals this app's moves on. Another
                    // app's package shows the toast and opens settings. A null result also moves
                    // on through the elvis branch, because the let block itself yields Unit and is
                    // never null.
                    val res = AssistAppUtil.getCurrentAssistWithReflection(this)
                    res?.let {
                        if( res.packageName == packageName) {
                            nextStep()
                        }else {
                            PLEASE_SET_UP.toast(this)
                            runAppSetting()
                        }
                    }?: nextStep()

                },
                SimpleListDialog.SelectInfo("I will set it up now"){
                    runAppSetting()
                }
            )
        ).showDialog()
    }

    private fun nextStep() {
        // Starts the next screen and stores the flag before finish, so the next launch's resume
        // check passes straight through.
        startActivity(Intent(baseContext, SettingHomeActivity::class.java))
        Preferencer.setQuicklyIsAssistApp(this, true )
        finish()
    }

    private fun runAppSetting() {
        try {
            // Opens the system default-apps screen by its action string. If no activity handles it
            // or the launch throws, the user sees the toast and the dialog again instead of a
            // crash.
            startActivity(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"))
        } catch (e : Exception) {
            PLEASE_SET_UP.toast(this)
            showDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing both stops pending timers, so their callbacks cannot touch views or start
        // activities after destruction.
        compositeDisposable.dispose()
        resumeTimer.dispose()
    }

}
