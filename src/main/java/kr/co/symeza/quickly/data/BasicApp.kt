/*
 * Models an entry for an installed app, identified by its package name. Running it starts the
 * package's launch intent, and setIcon shows the installed icon or a deleted image. Serialization
 * goes through the flat BasicAppForJson copy.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import android.widget.Toast
import com.google.gson.annotations.JsonAdapter
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.AppUtil
import kr.co.symeza.quickly.util.toJson
import kr.co.symeza.quickly.util.toast

@JsonAdapter(ParentAppAdapter::class)
data class BasicApp(
    override val label: String,
    val pkgName: String,
    override val appType: AppType = AppType.BASIC
) : ParentApp(appType, label) {
    /**
     * Serializes a plain copy of the label, pkgName and appType rather than the object itself.
     */
    override fun convertToJson() = BasicAppForJson(label, pkgName, appType).toJson()

    override fun runApp(activity: Activity) {
        // Any exception from starting the launch intent, for example for a package that is no
        // longer installed, shows a short toast instead.
        try {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(pkgName))
        } catch (e: Exception) {
            "This application has been removed".toast(activity, Toast.LENGTH_SHORT)
        }
    }

    override fun simpleContent() = label

    override fun setIcon(info: IconInfo) {
        (info as? BasicInfo)?.apply {
            // When no icon can be loaded for pkgName, the deleted drawable is shown.
            AppUtil.getIconDrawableFromPkgName(iv.context, pkgName)?.let {
                iv.setImageDrawable(it)
            } ?: iv.setImageResource(R.drawable.deleted)
            // Clears the tint so the app icon keeps its own colours.
            iv.imageTintList = null
        }
    }

    data class BasicAppForJson(
        val label: String,
        val pkgName: String,
        val appType: AppType
    )
}
