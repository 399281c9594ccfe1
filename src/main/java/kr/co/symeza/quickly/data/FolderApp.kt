package kr.co.symeza.quickly.data

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.annotations.JsonAdapter
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter
import kr.co.symeza.quickly.util.GridSupport
import kr.co.symeza.quickly.util.toJson

@JsonAdapter(ParentAppAdapter::class)
data class FolderApp(
    val apps: MutableList<ParentApp>,
    override val label: String,
    override val appType: AppType = AppType.FOLDER
) : ParentApp(appType, label) {
    /**
     * Each child is written by ParentAppAdapter, which reads "apps" back recursively.
     */
    data class FolderAppForJson(val label: String, val apps: List<ParentApp>, val appType: AppType)

    override fun convertToJson(): String = FolderAppForJson(label, apps, appType).toJson()

    /**
     * ImplRunActivity opens a folder itself, so there is nothing to run here.
     */
    override fun runApp(activity: Activity) {}

    override fun simpleContent(): String = label

    /**
     * Shows the children as a 3x3 mini grid that fills itemSize, without their labels.
     */
    override fun setIcon(info: IconInfo) {
        if (info is FolderInfo) {
            val padding = (info.itemSize * GridSupport.GRID_PADDING_RATIO).toInt()
            val adapter = CommonGridRvAdapter((info.itemSize - padding * 2) / GridSupport.GRID_COUNT)
            info.rv.apply {
                layoutManager = GridLayoutManager(context, GridSupport.GRID_COUNT)
                setPadding(padding, padding, padding, padding)
                this.adapter = adapter
            }
            adapter.submitList(apps.map { it.hideLabelAndIcon() })
        }
    }
}
