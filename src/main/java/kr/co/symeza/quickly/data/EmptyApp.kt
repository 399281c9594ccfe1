/*
 * Placeholder slot app: it launches nothing, has empty content, and clears the icon image when
 * handed an EmptyInfo. Serialization goes through ParentAppAdapter, which writes the string from
 * convertToJson.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import com.google.gson.annotations.JsonAdapter
import kr.co.symeza.quickly.util.EMPTY
import kr.co.symeza.quickly.util.toJson

@JsonAdapter(ParentAppAdapter::class)
data class EmptyApp(
    override val label: String = String.EMPTY,
    override val appType: AppType = AppType.EMPTY
) : ParentApp(appType, label) {
    data class EmptyAppForJson(val label: String, val appType: AppType)

    override fun convertToJson(): String {
        return EmptyAppForJson(label, appType).toJson()
    }

    /**
     * Empty body, so running an empty slot has no effect.
     */
    override fun runApp(activity: Activity) {}

    override fun simpleContent(): String {
        return String.EMPTY
    }

    override fun setIcon(info: IconInfo) {
        if (info is EmptyInfo) {
            info.iv.setImageDrawable(null)
        }
    }
}
