/*
 * Models a phone-call shortcut whose content is the number to dial. Running it starts a call
 * intent. setIcon draws a green call icon with the label through specificAppSetIcon. JSON goes
 * through the CallAppForJson copy.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.annotations.JsonAdapter
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.toJson

@JsonAdapter(ParentAppAdapter::class)
data class CallApp(
    override val label: String,
    val content: String,
    override val appType: AppType = AppType.CALL
) : ParentApp(appType, label) {
    override fun convertToJson() = CallAppForJson(label, content, appType).toJson()

    override fun runApp(activity: Activity) {
        // content is appended to the tel: scheme as is, so "1234" becomes tel:1234. ACTION_CALL
        // places the call directly.
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$content")))
    }

    override fun simpleContent() = "Call to $label"

    override fun setIcon(info: IconInfo) {
        (info as? CallInfo)?.apply { specificAppSetIcon(iv, tv, R.color.pGreenCall, R.drawable.ic_call, label) }
    }

    data class CallAppForJson(
        val label: String,
        val content: String,
        val appType: AppType
    )
}
