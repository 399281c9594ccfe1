/*
 * Edits the four shortcut sets that Preferencer stores: the centre grid shows one set, and four
 * small grids preview each set and choose which one the centre shows. A tap opens SelectActivity,
 * and onActivityResult puts the JSON it returns into the tapped cell. A long press starts a
 * floating copy that dispatchTouchEvent moves and drop places. Both paths read cellIndex, which
 * onCellCommand sets first, and both end in saveSet.
 */
package kr.co.symeza.quickly.ui.setting.in_finger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.AppType
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.FolderInfo
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.ui.SelectActivity
import kr.co.symeza.quickly.ui.custom_view.TitleBarView
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter
import kr.co.symeza.quickly.util.ClickableRecyclerViewInCl
import kr.co.symeza.quickly.util.DimensionUtil
import kr.co.symeza.quickly.util.DynamicViewUtil
import kr.co.symeza.quickly.util.EMPTY
import kr.co.symeza.quickly.util.GridSupport
import kr.co.symeza.quickly.util.Preferencer
import kr.co.symeza.quickly.util.dpToPx
import kr.co.symeza.quickly.util.fromJson

/**
 * Edits the four sets of nine that the overlay opens. A tap on a cell picks its shortcut; a long
 * press drags it onto another cell (move, or make or join a folder) or onto the delete icon.
 */
class DadigActivity : AppCompatActivity() {

    companion object {
        /**
         * Label of a folder made by dropping one shortcut on another; a shortcut dropped on an
         * existing folder keeps that folder's label.
         */
        private const val FOLDER_LABEL = "Folder"

        fun startDadigActivity(context: Context) {
            context.startActivity(Intent(context, DadigActivity::class.java))
        }
    }

    private val clRoot: ConstraintLayout by lazy { findViewById(R.id.actDadigClRoot) }
    private val rvCenter: RecyclerView by lazy { findViewById(R.id.actDadigRvCenter) }
    private val ivDelete: ImageView by lazy { findViewById(R.id.actDadigIvDelete) }

    /**
     * Grid i shows set i of Preferencer.getAllApps: LEFT, TOP, RIGHT, BOTTOM.
     */
    private val clBottoms: List<ClickableRecyclerViewInCl> by lazy {
        listOf(R.id.actDadigClBottom0, R.id.actDadigClBottom1, R.id.actDadigClBottom2, R.id.actDadigClBottom3)
            .map { findViewById<ClickableRecyclerViewInCl>(it) }
    }
    /**
     * Read once and kept as mutable copies, so drop and onActivityResult change cells in place;
     * saveSet writes back only the set at setIndex.
     */
    private val allApps: List<MutableList<ParentApp>> by lazy {
        Preferencer.getAllApps(this).map { it.toMutableList() }
    }
    private val centerSize: Int by lazy { Preferencer.getInFingerGridSize(this).dpToPx() }
    /**
     * Cell size in px: the padding that onCreate sets is taken off both sides, and the rest is
     * split into GRID_COUNT columns. For example, a 300 px centre with a ratio of 0.05 and three
     * columns gives (300 - 30) / 3 = 90.
     */
    private val itemSize: Int by lazy {
        ((centerSize - centerSize * GridSupport.GRID_PADDING_RATIO * 2) / GridSupport.GRID_COUNT).toInt()
    }
    private val centerAdapter: CommonGridRvAdapter by lazy { CommonGridRvAdapter(itemSize, ::onCellCommand) }

    private var setIndex = 0
    /**
     * The cell that the last tap or long press hit; it stays -1 until then. onActivityResult and
     * drop both write to that cell.
     */
    private var cellIndex = -1
    private var floatingView: View? = null
    /**
     * The last raw screen point that dispatchTouchEvent saw; startDrag reads it, since a long
     * press carries no point of its own.
     */
    private val touch = PointF()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dadig)

        findViewById<TitleBarView>(R.id.actDadigTitleBar).setBackIconListener { finish() }

        val padding = (centerSize * GridSupport.GRID_PADDING_RATIO).toInt()
        rvCenter.apply {
            layoutManager = GridLayoutManager(this@DadigActivity, GridSupport.GRID_COUNT)
            adapter = centerAdapter
            layoutParams.width = centerSize
            layoutParams.height = centerSize
            setPadding(padding, padding, padding, padding)
            itemAnimator = null
        }
        clBottoms.forEachIndexed { i, cl ->
            cl.setOnClickListener { showSet(i) }
            showBottomGrid(i)
        }
        showSet(0)
    }

    private fun showSet(index: Int) {
        setIndex = index
        // A new list each time, because ListAdapter ignores the list it already holds.
        centerAdapter.submitList(allApps[index].toList())
    }

    /**
     * A small grid draws its set the way a folder icon draws its apps.
     */
    private fun showBottomGrid(index: Int) {
        // The label stays empty and the list is the live set. The small grid's layoutParams.width
        // is used as its size, so the layout must give it a fixed width.
        FolderApp(allApps[index], String.EMPTY)
            .setIcon(FolderInfo(clBottoms[index].rv, clBottoms[index].layoutParams.width))
    }

    private fun saveSet() {
        Preferencer.setApps(this, setIndex, allApps[setIndex])
        showSet(setIndex)
        showBottomGrid(setIndex)
    }

    private fun onCellCommand(command: CommonGridRvAdapter.ClickCallbackCommand) {
        // A cell that has left the adapter reports NO_POSITION; ignoring it keeps cellIndex a real
        // index.
        if (command.position == RecyclerView.NO_POSITION) return
        cellIndex = command.position
        when (command.type) {
            CommonGridRvAdapter.ClickType.CLICK -> SelectActivity.startSelectActivity(this)
            CommonGridRvAdapter.ClickType.LONG_CLICK -> if (!command.parentApp.isEmpty()) startDrag(command.parentApp)
        }
    }

    private fun startDrag(app: ParentApp) {
        // A folder needs a RecyclerView to draw its mini grid; other kinds draw into an ImageView
        // the size of one cell.
        val view = if (app.appType == AppType.FOLDER) RecyclerView(this) else ImageView(this)
        view.id = View.generateViewId()
        view.layoutParams = ConstraintLayout.LayoutParams(itemSize, itemSize)
        app.setFloatViewByAppType(this, view, itemSize)
        DynamicViewUtil.addViewToConstraintLayout(clRoot, view)
        floatingView = view
        moveFloatingView(view)
    }

    private fun moveFloatingView(view: View) {
        val root = DimensionUtil.getViewRect(clRoot)
        // Centres the view on the finger in clRoot's coordinates. With the finger at rawX 500,
        // clRoot at left 0 and itemSize 90, translationX is 455, so the view spans 455 to 545.
        view.translationX = touch.x - root.left - itemSize / 2
        view.translationY = touch.y - root.top - itemSize / 2
    }

    /**
     * Every touch passes here first, so the floating view follows the finger that long-pressed a
     * cell, and its release decides where the cell goes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touch.set(ev.rawX, ev.rawY)
        floatingView?.let { view ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> moveFloatingView(view)
                // Both end the drag and remove the view, but only a lift drops; a cancel leaves
                // the set as it was.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    clRoot.removeView(view)
                    floatingView = null
                    if (ev.actionMasked == MotionEvent.ACTION_UP) drop(ev.rawX.toInt(), ev.rawY.toInt())
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Onto the delete icon the cell empties; onto an empty cell it moves; onto a folder it joins
     * it; onto another shortcut the two become a folder. Anywhere else nothing changes.
     */
    private fun drop(x: Int, y: Int) {
        val apps = allApps[setIndex]
        val app = apps[cellIndex].copy()
        if (!DimensionUtil.getViewRect(ivDelete).contains(x, y)) {
            // With no cell under the finger, it returns before anything changes or is saved.
            val cell = rvCenter.children.firstOrNull { DimensionUtil.getViewRect(it).contains(x, y) } ?: return
            val target = rvCenter.getChildAdapterPosition(cell)
            if (target == cellIndex || target == RecyclerView.NO_POSITION) return
            // Example: Camera in cell 1 dropped on Notes in cell 0 makes cell 0 FolderApp([Notes,
            // Camera], "Folder"), and cell 1 then empties below. A folder dropped on another
            // shortcut or folder is nested as one child.
            apps[target] = when (val targetApp = apps[target]) {
                is EmptyApp -> app
                is FolderApp -> FolderApp((targetApp.apps + app).toMutableList(), targetApp.label)
                else -> FolderApp(mutableListOf(targetApp, app), FOLDER_LABEL)
            }
        }
        // This runs last, and target never equals cellIndex here, so emptying the source cannot
        // overwrite the target.
        apps[cellIndex] = EmptyApp()
        saveSet()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != SelectActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK) return
        val jsonString = data?.getStringExtra(SelectActivity.EXTRA_RESULT) ?: return
        // Empty text parses to null and leaves the cell unchanged; the cell written is the one
        // tapped before SelectActivity opened.
        jsonString.fromJson<ParentApp>(object : TypeToken<ParentApp>() {}.type)?.let {
            allApps[setIndex][cellIndex] = it
            saveSet()
        }
    }
}
