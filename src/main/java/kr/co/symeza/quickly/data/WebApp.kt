/*
 * Represents a web shortcut whose content is a URL-like string. It serializes through the flat
 * WebAppForJson record, opens the content with a view intent that falls back to added schemes, and
 * styles its icon only when given a WebInfo.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import android.net.Uri

import com.google.gson.annotations.JsonAdapter

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.toJson
import kr.co.symeza.quickly.util.toast

@JsonAdapter(ParentAppAdapter::class)
data class WebApp(
    override val label: String,
    val content: String,
    override val appType: AppType = AppType.WEB
) : ParentApp(appType, label) {
    /**
     * Flat record that holds the three values convertToJson serializes.
     */
    data class WebAppForJson(
        val label: String,
        val content: String,
        val appType: AppType
    )

    override fun convertToJson(): String {
        return WebAppForJson(label, content, appType).toJson()
    }

    override fun runApp(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content)))
            return
        } catch (e: Exception) {}

        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://$content")))
            return
        } catch (e: Exception) {}

        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://$content")))
            return
        } catch (e: Exception) {}

        "This web url is not executable".toast(activity, Toast.LENGTH_SHORT)
    }

    override fun simpleContent(): String {
        return "Browse to $label web"
    }

    override fun setIcon(info: IconInfo) {
        // Any IconInfo other than WebInfo leaves the views untouched.
        when (info) {
            is WebInfo -> {
                info.apply {
                    specificAppSetIcon(
                        iv,
                        tv,
                        R.color.pBlueWeb,
                        R.drawable.ic_web,
                        label
                    )
                }
            }
        }
    }
}
