/*
 * Represents a shortcut that opens a system setting screen by intent action. Gson reads and writes
 * it through ParentAppAdapter. convertToJson serialises a flat copy of its fields, runApp launches
 * it, and setIcon styles a row only when it is given SettingInfo views.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import com.google.gson.annotations.JsonAdapter

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.toJson
import kr.co.symeza.quickly.util.toast

@JsonAdapter(ParentAppAdapter::class)
data class SettingApp(
    override val label: String,
    val id : String,
    override val appType: AppType = AppType.SETTING
) : ParentApp(appType,label) {

    data class SettingAppForJson(
        val label: String,
        val id : String,
        val appType: AppType
    )

    override fun convertToJson(): String {
       return SettingAppForJson(label,id,appType).toJson()
    }

    override fun runApp(activity: Activity) {
        // The id is used as the Intent action. If starting the activity fails, a short toast is
        // shown instead of the exception propagating.
        try {
            activity.startActivity(Intent(id))
        } catch (e: Exception) {
            "This setting is not executable".toast(activity, Toast.LENGTH_SHORT)
        }
    }

    override fun simpleContent(): String = label
    override fun setIcon(info: IconInfo) {
        if (info is SettingInfo) {
            specificAppSetIcon(info.iv, info.tv, R.color.pGraySetting, R.drawable.ic_setting, label)
        }
    }
}
