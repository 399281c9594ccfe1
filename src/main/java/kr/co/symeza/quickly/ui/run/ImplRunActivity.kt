/*
 * Runs a full-screen launcher overlay that opens app grids with finger gestures. A touch inside
 * the boundary area sets a start point and places four preview grids around it. Dragging toward
 * one preview opens its set in a centre grid, hovering a cell shows its details at the top, and
 * releasing runs it. Touches that reach the root view are fed to an optional fling detector that
 * runs swipe apps, and a release that runs none closes the activity. All gesture handlers share
 * `status`, `openIndex`, `selectIndex`, `startPoint`, `openPoints` and `rects`, and they must see
 * each gesture in down, move, up order.
 */
package kr.co.symeza.quickly.ui.run

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.sqrt
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.AppType
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.BasicInfo
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.CallInfo
import kr.co.symeza.quickly.data.EmptyInfo
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.FolderInfo
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.FunctionInfo
import kr.co.symeza.quickly.data.IconInfo
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.SettingApp
import kr.co.symeza.quickly.data.SettingInfo
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.data.SmsInfo
import kr.co.symeza.quickly.data.ThemeModel
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.data.WebInfo
import kr.co.symeza.quickly.ui.setting.SettingHomeActivity
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter
import kr.co.symeza.quickly.ui.setting.etc.SetAppType
import kr.co.symeza.quickly.util.DimensionUtil
import kr.co.symeza.quickly.util.EMPTY
import kr.co.symeza.quickly.util.GridSupport.GRID_COUNT
import kr.co.symeza.quickly.util.GridSupport.GRID_PADDING_RATIO
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.dpToPx

/**
 * The boundary listener is only attached 300 ms after each onResume, and onInFingerBoundarySized
 * is the open hook that subclasses can override.
 */
open class ImplRunActivity : AppCompatActivity() {

    /**
     * LEFT, TOP, RIGHT and BOTTOM index openPoints and, by the same index, rvPreviews,
     * previewAdapters and itemSets.
     */
    companion object {
        private const val MIN_ALPHA = 0.2f
        private const val MAX_ALPHA = 1f
        private const val ANIM_DURATION = 500L

        private const val LEFT = 0
        private const val TOP = 1
        private const val RIGHT = 2
        private const val BOTTOM = 3
    }

    /**
     * NONE means no gesture. EMPTY means the finger is down but no set is chosen yet. OPEN means a
     * set fills the centre grid, and OPEN_FOLDER means a folder's apps do.
     */
    enum class Status {
        NONE, EMPTY, OPEN, OPEN_FOLDER;

        fun isEmpty() = this == EMPTY
        fun isOpen() = this == OPEN
        fun isOpenFolder() = this == OPEN_FOLDER
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Time of the last counted ACTION_DOWN in the boundary, used to detect a double tap within 400
     * ms.
     */
    var recentTouchDownMs = 0L

    private lateinit var actRunTvReadyToTouchText : TextView

    private val themeModel: ThemeModel by lazy { ThemeModel.valueOf(Preferencer.getTheme(this)) }
    private val deviceSize: Size by lazy { DimensionUtil.getDeviceWidthAndHeight(this) }
    /**
     * The top boundary setting is a percentage that is cut from the device height. For example, a
     * height of 2000 with a value of 30 gives 2000 * 0.7 = 1400 px.
     */
    private val inGestureHeight by lazy {
        val topIndent = Preferencer.getEtcGestureTopBoundary(this)
        (deviceSize.height * (1 - topIndent/100f)).toInt() }
    private val rvCenter: RecyclerView by lazy { findViewById(R.id.actRunRvCenter) }
    private val centerSize: Int by lazy { Preferencer.getInFingerGridSize(this).dpToPx() }
    private val openDistance: Int by lazy { Preferencer.getInFingerOpenDistance(this).dpToPx() }
    private val useTopBoundary: Boolean by lazy { Preferencer.isUseTopBoundary(this) }
    private val useDoubleTap: Boolean by lazy { Preferencer.isUseDoubleTap(this) }

    private var startPoint = Point()
    private val openPoints = arrayOf(Point(), Point(), Point(), Point())
    private var status = Status.NONE
    /**
     * Set in setThemeStyle during onCreate, and read in onResume to choose which ready-to-touch
     * text is used.
     */
    private var isShowInFingerBackground = true
    /**
     * initView and the touch handler index this list from 0 to 3, and a selected cell indexes an
     * inner list from 0 to 8. Each inner list therefore needs as many entries as can be selected.
     */
    private val itemSets : List<List<ParentApp>> by lazy { Preferencer.getAllApps(this) }
    private val etcGestureApps: List<ParentApp> by lazy { Preferencer.getEtcGestureApps(this) }

    /**
     * -1 means no preview set or no centre cell is chosen.
     */
    private var openIndex = -1
    private var selectIndex = -1
    /**
     * Nine hit rectangles for the centre grid cells, in row-major order and in the boundary's
     * touch coordinates. The index of a rectangle is the item index within the open set.
     */
    private val rects = Array(9){Rect()}

    private val PREVIEW_SIZE = 50.dpToPx()
    private val PREVIEW_SIZE_HALF = PREVIEW_SIZE/2
    private val DISTANCE_OF_SHOW_PREVIEW = 20.dpToPx()
    private val rvPreviews : List<RecyclerView> by lazy {
        listOf(
            findViewById(R.id.actRunRvPreview1),
            findViewById(R.id.actRunRvPreview2),
            findViewById(R.id.actRunRvPreview3),
            findViewById(R.id.actRunRvPreview4)
        ) }
    private val previewAdapters: List<CommonGridRvAdapter> by lazy {
        // The cell width is the grid size minus the padding on both sides, split across GRID_COUNT
        // columns. This matches the padding that initView applies to each preview.
        val w = ((PREVIEW_SIZE - PREVIEW_SIZE*GRID_PADDING_RATIO*2)/GRID_COUNT).toInt()
        MutableList(4){ CommonGridRvAdapter(w) }
    }
    private val centerAdapter: CommonGridRvAdapter by lazy {
        val w = ((centerSize - centerSize*GRID_PADDING_RATIO*2)/GRID_COUNT).toInt()
        // A click on a centre cell passes that item's parentApp to runApp, so clicks inside an
        // opened folder launch apps.
        CommonGridRvAdapter(w) { runApp(it.parentApp) } }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The immersive flags are set on the decor view before super.onCreate.
        // overridePendingTransition(0, 0) turns off the transition animation when entering.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Hide the toolbars.
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // setTheme must run before setContentView so the inflated views use the chosen theme. The
        // call also sets isShowInFingerBackground.
        setThemeStyle(themeModel)
        setContentView(R.layout.activity_run)
    }

    override fun onResume() {
        super.onResume()
        setThemeView(themeModel)
        // The ready-to-touch text is chosen after the theme is known. Text 1 is used when the
        // boundary background is shown, and text 2 when the theme is transparent.
        actRunTvReadyToTouchText = if (isShowInFingerBackground)
            findViewById(R.id.actRunTvReadyToTouchText1)
        else
            findViewById(R.id.actRunTvReadyToTouchText2)

        // Resizes the boundary to inGestureHeight and requests a layout before anything reads the
        // boundary's bounds.
        findViewById<ConstraintLayout>(R.id.actRunClInFingerBoundary).apply {
            layoutParams.height = inGestureHeight
            requestLayout()
        }
        onInFingerBoundarySized()

        // Each resume starts from a clean state, with the centre and preview grids hidden and
        // status set to NONE.
        setStatusOpenToNone()
        initView()
        initListener()

        // The chain waits 300 ms, then attaches both touch listeners and fades in the ready text,
        // and hides it again 1600 ms later. setInFingerGesture reads the boundary rectangle, so it
        // runs after the resize above rather than straight away. A new chain is added on every
        // resume, and all of them are disposed in onDestroy.
        compositeDisposable.add(Single.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                setInFingerGesture()
                setTopGesture()

                actRunTvReadyToTouchText.visibility = View.VISIBLE
                actRunTvReadyToTouchText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
                Single.timer(1600, TimeUnit.MILLISECONDS) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                actRunTvReadyToTouchText.visibility = View.INVISIBLE
                actRunTvReadyToTouchText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out))
            })
    }

    open fun onInFingerBoundarySized() {}

    /**
     * Both the centre and preview grids use GRID_COUNT columns, with padding equal to size *
     * GRID_PADDING_RATIO on every side. Item animations are turned off so that list swaps show at
     * once. Each preview i receives itemSets[i].
     */
    private fun initView() {
        rvCenter.apply {
            layoutManager = GridLayoutManager(this@ImplRunActivity, GRID_COUNT)
            adapter = centerAdapter
            layoutParams.width = centerSize
            layoutParams.height = centerSize
            setPadding((centerSize*GRID_PADDING_RATIO).toInt(),(centerSize*GRID_PADDING_RATIO).toInt(),(centerSize*GRID_PADDING_RATIO).toInt(),(centerSize*GRID_PADDING_RATIO).toInt())
            itemAnimator = null
        }

        for (i in 0 .. 3) {
            rvPreviews[i].apply {
                layoutManager = GridLayoutManager(this@ImplRunActivity, GRID_COUNT)
                adapter = previewAdapters[i]
                layoutParams.width = PREVIEW_SIZE
                layoutParams.height = PREVIEW_SIZE
                setPadding((PREVIEW_SIZE*GRID_PADDING_RATIO).toInt(),(PREVIEW_SIZE*GRID_PADDING_RATIO).toInt(),(PREVIEW_SIZE*GRID_PADDING_RATIO).toInt(),(PREVIEW_SIZE*GRID_PADDING_RATIO).toInt())
                itemAnimator = null
            }
            previewAdapters[i].submitList(itemSets[i])
        }

        // Both ready texts start GONE. The delayed chain in onResume later shows only the chosen
        // one.
        findViewById<TextView>(R.id.actRunTvReadyToTouchText1).visibility = View.GONE
        findViewById<TextView>(R.id.actRunTvReadyToTouchText2).visibility = View.GONE
    }

    private fun initListener() {
        // Opening settings also finishes this activity, so it is not left underneath.
        findViewById<ImageView>(R.id.actRunIvSetting).setOnClickListener {
            startActivity(Intent(this, SettingHomeActivity::class.java))
            finish()
        }
    }

    /**
     * Handles touches that reach the root layout. Fling velocities gathered during a gesture are
     * summed, and on release the sums choose a swipe app or close the activity.
     */
    private fun setTopGesture() {
        var sumX = 0f
        var sumY = 0f
        // The detector exists only when the top boundary setting is on. Without it the sums stay
        // zero, so every release on the root finishes the activity.
        var gestureDetector: GestureDetector? = null
        if (useTopBoundary) {
            gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
                // Android passes fling velocities in pixels per second as these two parameters.
                // sumY subtracts the y velocity, so a fling upward makes it positive.
                override fun onFling(p0: MotionEvent?, p1: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                    sumX += distanceX
                    sumY -= distanceY
                    return true
                }

                override fun onShowPress(p0: MotionEvent?) {}

                override fun onDown(p0: MotionEvent?): Boolean = true

                override fun onScroll(p0: MotionEvent?, p1: MotionEvent?, p2: Float, p3: Float): Boolean = true

                override fun onSingleTapUp(p0: MotionEvent?): Boolean = true

                override fun onLongPress(p0: MotionEvent?) {}
            })
        }

        findViewById<ConstraintLayout>(R.id.actRunClRoot).setOnTouchListener { _, event ->
            if (event.action == ACTION_DOWN) {
                // Sums are reset at the start of every gesture, so only flings within one touch
                // sequence count.
                sumX = 0f
                sumY = 0f

            } else if (event.action == ACTION_UP) {
                // The detector reports a fling only on the release, so it sees the release first.
                gestureDetector?.onTouchEvent(event)
                // With a width of 1080 the threshold is 360 for both axes, since vertical sums are
                // also compared with the width. The checks run in the order right, left, up, down,
                // and the first match whose slot is not isEmpty() is run. Otherwise the activity
                // finishes.
                if (sumX > deviceSize.width / 3 && !etcGestureApps[SetAppType.SWIPE_TO_RIGHT.id].isEmpty()) {
                    runApp(etcGestureApps[SetAppType.SWIPE_TO_RIGHT.id])
                } else if (sumX < deviceSize.width / 3 * -1 && !etcGestureApps[SetAppType.SWIPE_TO_LEFT.id].isEmpty()) {
                    runApp(etcGestureApps[SetAppType.SWIPE_TO_LEFT.id])
                } else if (sumY > deviceSize.width / 3 && !etcGestureApps[SetAppType.SWIPE_TO_TOP.id].isEmpty()) {
                    runApp(etcGestureApps[SetAppType.SWIPE_TO_TOP.id])
                } else if (sumY < deviceSize.width / 3 * -1 && !etcGestureApps[SetAppType.SWIPE_TO_BOTTOM.id].isEmpty()) {
                    runApp(etcGestureApps[SetAppType.SWIPE_TO_BOTTOM.id])
                } else {
                    finish()
                }
                return@setOnTouchListener true
            }
            // Other events are passed to the detector. Without a detector, true is returned so the
            // root still receives the release.
            return@setOnTouchListener gestureDetector?.onTouchEvent(event) ?: true
        }
    }

    /**
     * The boundary rectangle is read once, when the listener is attached. Its right and its height
     * (bottom - top) limit where a gesture may start.
     */
    private fun setInFingerGesture() {
        val layout = DimensionUtil.getViewRect(findViewById(R.id.actRunClInFingerBoundary))
        findViewById<ConstraintLayout>(R.id.actRunClInFingerBoundary).setOnTouchListener { _, event ->
            val curX = event.x.toInt()
            val curY = event.y.toInt()

            when(event.action) {
                ACTION_DOWN -> {
                    // A second down less than 400 ms after the last counted one runs the
                    // DOUBLE_TAP app and returns. recentTouchDownMs is not updated then, so timing
                    // stays based on the first tap.
                    if (useDoubleTap) {
                        if (System.currentTimeMillis() - recentTouchDownMs < 400L) {
                            runApp(etcGestureApps[SetAppType.DOUBLE_TAP.id])
                            return@setOnTouchListener true
                        }
                        recentTouchDownMs = System.currentTimeMillis()
                    }

                    // Any open set or folder is closed first. A down within PREVIEW_SIZE of the
                    // boundary's edges then returns early, which leaves status NONE so the later
                    // moves and release do nothing.
                    if (status.isOpen() || status.isOpenFolder()) {
                        setStatusOpenToNone()
                    }
                    if (curX < PREVIEW_SIZE || curX > layout.right - PREVIEW_SIZE || curY < PREVIEW_SIZE
                        || curY > layout.bottom - layout.top - PREVIEW_SIZE) return@setOnTouchListener true

                    // Keep every preview inside the boundary
                    val startX = if (curX - openDistance - PREVIEW_SIZE_HALF < 0) openDistance + PREVIEW_SIZE_HALF
                    else if (curX + openDistance + PREVIEW_SIZE_HALF > layout.right) layout.right - openDistance - PREVIEW_SIZE_HALF
                    else curX

                    // With openDistance 200 and PREVIEW_SIZE_HALF 75, a touch at y = 160 gives 160
                    // - 275 < 0. startY becomes 275, so the top preview's top margin is 275 - 200
                    // - 75 = 0.
                    val startY = if (curY - openDistance - PREVIEW_SIZE_HALF < 0) openDistance + PREVIEW_SIZE_HALF
                    else if (curY + openDistance + PREVIEW_SIZE_HALF > layout.bottom - layout.top)
                        layout.bottom - layout.top - openDistance - PREVIEW_SIZE_HALF
                    else curY

                    // The four open points sit openDistance from the start point. Each preview is
                    // centred on its point through margins and starts at MIN_ALPHA.
                    startPoint.set(startX, startY)
                    openPoints[LEFT].set(startX - openDistance, startY)
                    openPoints[TOP].set(startX, startY - openDistance)
                    openPoints[RIGHT].set(startX + openDistance, startY)
                    openPoints[BOTTOM].set(startX, startY + openDistance)
                    for (i in 0..3) {
                        (rvPreviews[i].layoutParams as ConstraintLayout.LayoutParams).leftMargin = openPoints[i].x - PREVIEW_SIZE_HALF
                        (rvPreviews[i].layoutParams as ConstraintLayout.LayoutParams).topMargin = openPoints[i].y - PREVIEW_SIZE_HALF
                        rvPreviews[i].alpha = MIN_ALPHA
                    }
                    selectIndex = -1
                    // EMPTY marks a started gesture, which the move handler waits for before it
                    // can open a set.
                    status = Status.EMPTY
                }

                ACTION_MOVE -> {
                    // openIndex is cleared on every move, so a set opens only while the finger is
                    // within reach of its preview on that move.
                    if (status.isEmpty()) {
                        openIndex = -1
                        // Previews are shown only once, the first time the finger moves more than
                        // DISTANCE_OF_SHOW_PREVIEW from the start point. A set that holds only
                        // EMPTY apps stays invisible.
                        if (rvPreviews.none { it.isVisible }
                            && getInterval(startPoint, Point(curX, curY)) > DISTANCE_OF_SHOW_PREVIEW) {
                            for (i in 0..3) {
                                rvPreviews[i].visibility =
                                    if (itemSets[i].any { it.appType != AppType.EMPTY }) View.VISIBLE else View.INVISIBLE
                                rvPreviews[i].requestLayout()
                            }
                        }

                        // The inner loop only checks that a set has some non-EMPTY app, then
                        // breaks, so it runs once per such set. Alpha rises as the finger nears
                        // the open point. With openDistance 200 and a distance of 50: 0.2 + 150 /
                        // 200 * 0.8 = 0.8.
                        for (i in 0..3) {
                            for (app in itemSets[i]) {
                                if (app.appType == AppType.EMPTY) continue
                                var interval = getInterval(openPoints[i], Point(curX, curY))
                                if (interval > openDistance) interval = openDistance.toFloat()
                                rvPreviews[i].alpha = MIN_ALPHA + (openDistance - interval) / openDistance * (MAX_ALPHA - MIN_ALPHA)
                                // Within half a preview size of an open point, that set is chosen.
                                // If several are in range, the last index wins.
                                if (interval < PREVIEW_SIZE_HALF) {
                                    openIndex = i
                                }
                                break
                            }
                        }
                        // Opening hides all previews, centres rvCenter on startPoint, rebuilds the
                        // cell rectangles and sets status OPEN. This happens once per gesture,
                        // because later moves take the OPEN branch.
                        if (openIndex != -1) {
                            for (i in 0..3) {
                                rvPreviews[i].alpha = MIN_ALPHA
                                rvPreviews[i].visibility = View.INVISIBLE
                            }

                            (rvCenter.layoutParams as ConstraintLayout.LayoutParams).topMargin = startPoint.y - centerSize / 2
                            (rvCenter.layoutParams as ConstraintLayout.LayoutParams).leftMargin = startPoint.x - centerSize / 2
                            rvCenter.visibility = View.VISIBLE
                            rvCenter.requestLayout()
                            // For startPoint (500, 800), centerSize 300 and a GRID_COUNT of 3,
                            // unit is 100 and the grid starts at (350, 650). rects[4] then spans x
                            // 450 to 550 and y 750 to 850.
                            val left = startPoint.x - centerSize / 2
                            val top = startPoint.y - centerSize / 2
                            var idx = 0
                            val unit = centerSize / GRID_COUNT
                            for (i in 0..2) {
                                for (j in 0..2) {
                                    rects[idx].left = left + unit * j
                                    rects[idx].top = top + unit * i
                                    rects[idx].right = left + unit * j + unit
                                    rects[idx].bottom = top + unit * i + unit
                                    idx++
                                }
                            }

                            // Alpha is reset to 0 with a zero-length animation and then animated
                            // to 1 over ANIM_DURATION ms. The grey tint marks a normal set, as
                            // opposed to the folder tint set in runApp.
                            rvCenter.run {
                                animate()
                                    .alpha(0f)
                                    .setDuration(0L)
                                    .start()

                                animate()
                                    .alpha(1f)
                                    .setDuration(ANIM_DURATION)
                                    .start()

                                backgroundTintList = resources.getColorStateList(R.color.pGrayAppBackground, null)
                            }

                            centerAdapter.submitList(itemSets[openIndex])

                            status = Status.OPEN
                        }

                    } else if (status.isOpen()){
                        // Rect.contains leaves out the right and bottom edges, so a point on a
                        // shared edge picks only one cell. Outside every cell the top preview is
                        // hidden.
                        if (openIndex != -1) {
                            selectIndex = -1
                            rects.forEachIndexed { idx, rect ->
                                if (rect.contains(curX, curY)) selectIndex = idx
                            }

                            if (selectIndex != -1) {
                                setPreview(itemSets[openIndex][selectIndex])
                            } else {
                                invisiblePreview()
                            }
                        }
                    }
                }

                ACTION_UP -> {
                    // Releasing over a cell runs that item. A folder item instead replaces the
                    // centre grid's contents and sets status OPEN_FOLDER, which keeps the activity
                    // open. Releasing over no cell leaves the set open until the next down.
                    if (status.isOpen()) {
                        if (selectIndex != -1) {
                            runApp(itemSets[openIndex][selectIndex])
                        }

                    } else if(status.isEmpty()){
                        // A release before any set opened ends the gesture.
                        status = Status.NONE
                    }
                    // Every release hides the top preview and all four previews, whatever the
                    // status.
                    invisiblePreview()
                    for (i in 0..3) {
                        rvPreviews[i].visibility = View.INVISIBLE
                    }
                }
            }
            // Every event is consumed. Returning true on ACTION_DOWN is what lets this view
            // receive the moves and the release that follow.
            return@setOnTouchListener true
        }
    }

    /**
     * This is the single entry point for launching from every path: centre clicks, cell release,
     * swipes and double tap. Only the last branch finishes the activity, so folders and empty
     * slots leave it on screen.
     */
    fun runApp(parentApp: ParentApp) {
        if (parentApp.appType == AppType.FOLDER) {
            rvCenter.backgroundTintList = resources.getColorStateList(R.color.pFolderBackground, null)
            centerAdapter.submitList((parentApp as FolderApp).apps)
            status = Status.OPEN_FOLDER

        } else if(parentApp.appType == AppType.EMPTY) {
            // Empty slots have nothing to run

        } else {
            parentApp.runApp(this)
            finish()
        }
    }

    /**
     * Hides the centre and preview grids and resets status to NONE. It runs on resume and on a new
     * down while a set or folder is open.
     */
    private fun setStatusOpenToNone() {
        rvCenter.visibility = View.INVISIBLE
        for (i in 0..3) {
            rvPreviews[i].visibility = View.INVISIBLE
        }
        status = Status.NONE
    }

    /**
     * Returns the Euclidean distance in pixels, so (0, 0) to (3, 4) gives 5.
     */
    private fun getInterval(p1: Point, p2: Point) : Float {
        return sqrt((p1.x - p2.x).toDouble().pow(2.0) + (p1.y - p2.y).toDouble().pow(2.0)).toFloat()
    }

    private val actRunIvTopPreview by lazy { findViewById<ImageView>(R.id.actRunIvTopPreview) }
    private val actRunRvTopPreview by lazy {  findViewById<RecyclerView>(R.id.actRunRvTopPreview) }
    private val actRunTvTopPreview by lazy { findViewById<TextView>(R.id.actRunTvTopPreview) }
    private val actRunTvTopDetail by lazy { findViewById<TextView>(R.id.actRunTvTopDetail) }

    /**
     * Rebuilt on every move over a cell. The IconInfo is chosen by the app's Kotlin type, while
     * the views to show are chosen by appType. All views are reset first, so an EMPTY or unlisted
     * appType leaves everything hidden with an empty detail text.
     */
    private fun setPreview(parentApp: ParentApp) {
        val iconInfo: IconInfo = when (parentApp) {
            is BasicApp -> BasicInfo(actRunIvTopPreview)
            is FolderApp -> FolderInfo(actRunRvTopPreview, DimensionUtil.getViewRect(actRunRvTopPreview).width())
            is CallApp -> CallInfo(actRunIvTopPreview, actRunTvTopPreview)
            is SmsApp -> SmsInfo(actRunIvTopPreview, actRunTvTopPreview)
            is WebApp -> WebInfo(actRunIvTopPreview, actRunTvTopPreview)
            is FunctionApp -> FunctionInfo(actRunIvTopPreview, actRunTvTopPreview)
            is SettingApp -> SettingInfo(actRunIvTopPreview, actRunTvTopPreview)
            else -> EmptyInfo(actRunIvTopPreview)
        }

        actRunIvTopPreview.visibility = View.INVISIBLE
        actRunIvTopPreview.background = null
        actRunIvTopPreview.setImageDrawable(null)
        actRunIvTopPreview.setPadding(0, 0, 0, 0)
        actRunTvTopPreview.visibility = View.INVISIBLE
        actRunRvTopPreview.visibility = View.INVISIBLE
        actRunTvTopDetail.text = String.EMPTY

        when (parentApp.appType) {
            AppType.BASIC -> {
                actRunIvTopPreview.run {
                    visibility = View.VISIBLE
                }
                actRunTvTopDetail.text = parentApp.simpleContent()
                parentApp.setIcon(iconInfo)
            }
            AppType.FOLDER -> {
                actRunRvTopPreview.run {
                    visibility = View.VISIBLE
                }
                actRunTvTopDetail.text = parentApp.simpleContent()
                parentApp.setIcon(iconInfo)
            }
            // Call, SMS, web, function and setting apps show the icon with 10 dp of padding
            // together with the preview text. Basic apps show only the icon, and folders show only
            // the grid.
            AppType.CALL,
            AppType.SMS,
            AppType.WEB,
            AppType.FUNCTION,
            AppType.SETTING -> {
                actRunIvTopPreview.run {
                    setPadding(10.dpToPx(), 10.dpToPx(), 10.dpToPx(), 10.dpToPx())
                    visibility = View.VISIBLE
                }
                actRunTvTopPreview.visibility = View.VISIBLE
                actRunTvTopDetail.text = parentApp.simpleContent()
                parentApp.setIcon(iconInfo)
            }
            else -> {}
        }
    }

    /**
     * Hides only the top preview. It leaves status and the centre grid unchanged.
     */
    private fun invisiblePreview() {
        actRunIvTopPreview.visibility = View.INVISIBLE
        actRunTvTopPreview.visibility = View.INVISIBLE
        actRunRvTopPreview.visibility = View.INVISIBLE
        actRunTvTopDetail.text = String.EMPTY
    }

    override fun onPause() {
        super.onPause()
        // Turns off the exit transition animation as well.
        overridePendingTransition(0, 0)
    }

    /**
     * The theme decides the boundary background. The transparent theme uses an empty drawable.
     */
    private fun setThemeView(model: ThemeModel) {
        val boundaryRes = when (model) {
            ThemeModel.BRIGHT -> R.drawable.rounded_16dp_white_only_top
            ThemeModel.DARK -> R.drawable.rounded_16dp_dark_only_top
            ThemeModel.TRANSPARENT -> R.drawable.empty32
        }

        findViewById<ConstraintLayout>(R.id.actRunClInFingerBoundary).setBackgroundResource(boundaryRes)
    }

    private fun setThemeStyle(model: ThemeModel) {
        isShowInFingerBackground = model != ThemeModel.TRANSPARENT

        val theme = when (model) {
            ThemeModel.BRIGHT -> R.style.AppTheme_Transparent_Bright
            ThemeModel.DARK -> R.style.AppTheme_Transparent_Dark
            ThemeModel.TRANSPARENT -> R.style.AppTheme_Transparent
        }
        setTheme(theme)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the timers started in onResume, so their callbacks do not touch views after
        // destruction.
        compositeDisposable.dispose()
    }
}
