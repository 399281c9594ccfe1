package kr.co.symeza.quickly

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import kr.co.symeza.quickly.ui.SelectActivity
import kr.co.symeza.quickly.ui.SelectRvAdapter
import kr.co.symeza.quickly.ui.setting.SettingHomeActivity
import kr.co.symeza.quickly.util.Preferencer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as the phone does: starts resolved through the manifest, the screens the app
 * starts built from the intents it sent, RxJava's timers on a clock the test moves.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()

    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { clock }
    }

    @After
    fun resetClock() = RxJavaPlugins.reset()

    /** Moves the timers, the main looper and the system clock on by ms. */
    protected fun advance(ms: Long = 10) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent, name: String): T =
        Robolectric.buildActivity(Class.forName(name) as Class<T>, intent).setup().get()

    protected fun <T : Activity> start(intent: Intent): T {
        intent.setPackage(app.packageName)
        return build(intent, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }

    protected fun <T : Activity> launcher(): T = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    protected fun <T : Activity> assist(): T = start(Intent(Intent.ACTION_ASSIST))

    /** The intent that [from] started last. */
    protected fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /** The screen of this app that [from] started last. */
    protected fun <T : Activity> next(from: Activity): T = started(from).let { build(it, it.component!!.className) }

    /** The settings home, from the launcher once the assist setup is confirmed. */
    protected fun settingHome(): SettingHomeActivity {
        Preferencer.setQuicklyIsAssistApp(app, true)
        val splash = launcher<Activity>()
        advance(2000)
        return next(splash)
    }

    /** Opens SelectActivity as [from] asked for it, lets [pick] choose, and hands the result back. */
    protected fun select(from: Activity, pick: SelectActivity.() -> Unit) {
        val request = shadowOf(from).nextStartedActivityForResult
        val select = build<SelectActivity>(request.intent, SelectActivity::class.java.name)
        select.pick()
        advance()
        shadowOf(from).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        advance()
    }

    /** Picks the installed app in SelectActivity's list. */
    protected fun SelectActivity.pickApp(label: String) {
        val rv = findViewById<RecyclerView>(R.id.actSelectRv)
        val position = (rv.adapter as SelectRvAdapter).currentList.indexOfFirst { it.basicApp?.label == label }
        rv.scrollToPosition(position)
        advance()
        rv.cell(position).performClick()
    }

    /** ListAdapter works a new list out on a thread of its own: waits until [done]. */
    protected fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            Thread.sleep(10)
            advance(0)
        }
    }

    protected fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    protected fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { advance() }

    /** Taps the row [id] of this screen and gives back the screen it started. */
    protected fun <T : Activity> Activity.open(id: Int): T {
        click(id)
        return next(this)
    }

    protected fun Dialog.click(id: Int) = findViewById<View>(id).performClick().also { advance() }

    protected fun RecyclerView.cell(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** Installs an app with a launcher activity into the package manager. */
    protected fun install(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val component = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}
