/*
 * Represents a shortcut that opens the messaging app for a stored recipient. convertToJson
 * serialises a flat copy of its fields, and setIcon styles only SmsInfo views, ignoring any other
 * IconInfo.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.google.gson.annotations.JsonAdapter

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.toJson

@JsonAdapter(ParentAppAdapter::class)
data class SmsApp(
    override val label: String,
    val content: String,
    override val appType: AppType = AppType.SMS
) : ParentApp(appType,label) {

    data class SmsAppForJson(
        val label: String,
        val content: String,
        val appType: AppType
    )

    override fun convertToJson(): String {
        return SmsAppForJson(label,content,appType).toJson()
    }

    override fun runApp(activity: Activity) {
        // The content becomes the address part of an sms: URI, opened with the VIEW action; for
        // example, content "010" gives "sms:010".
        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("sms:$content")))
    }

    /**
     * The label is prefixed, so a label of "Home" reads "Sms to Home".
     */
    override fun simpleContent(): String = "Sms to $label"
    override fun setIcon(info: IconInfo) {
        if (info is SmsInfo) {
            specificAppSetIcon(info.iv, info.tv, R.color.pYellowSms, R.drawable.ic_sms, label)
        }
    }
}
