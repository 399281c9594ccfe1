/*
 * Built-in action shortcut whose id names a ShortCutItemList.FunctionType. runApp parses the id
 * and either opens the black screen activity or expands the notification panel. setIcon draws a
 * red tile with a build icon via specificAppSetIcon. convertToJson writes label, id and appType
 * through a plain holder class for ParentAppAdapter.
 */
package kr.co.symeza.quickly.data

import android.annotation.SuppressLint
import android.app.Activity
import com.google.gson.annotations.JsonAdapter
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.run.BlackScreenActivity
import kr.co.symeza.quickly.ui.setting.common.ShortCutItemList
import kr.co.symeza.quickly.util.toJson

@JsonAdapter(ParentAppAdapter::class)
data class FunctionApp(
    override val label: String,
    val id: String,
    override val appType: AppType = AppType.FUNCTION
) : ParentApp(appType, label) {
    data class FunctionAppForJson(val label: String, val id: String, val appType: AppType)

    override fun convertToJson(): String {
        return FunctionAppForJson(label, id, appType).toJson()
    }

    override fun runApp(activity: Activity) {
        // valueOf throws IllegalArgumentException when id matches no constant name, so stored ids
        // must be exact enum names such as SCREEN_OFF.
        when (ShortCutItemList.FunctionType.valueOf(id)) {
            ShortCutItemList.FunctionType.SCREEN_OFF -> {
                BlackScreenActivity.startBlackScreenActivity(activity)
            }

            ShortCutItemList.FunctionType.OPEN_STATUS_BAR -> {
                try {
                    // Expands the notification panel through the hidden StatusBarManager API
                    @SuppressLint("WrongConstant")
                    val statusBarService = activity.application.getSystemService("statusbar") as Any
                    val statusBarManagerClass = Class.forName("android.app.StatusBarManager")
                    val expandNotificationsPanel = statusBarManagerClass.getMethod("expandNotificationsPanel")
                    expandNotificationsPanel.invoke(statusBarService)
                } catch (e: Exception) {
                    // Failures in the reflective call are only logged, so the tap does nothing
                    // visible.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun simpleContent(): String {
        return label
    }

    override fun setIcon(info: IconInfo) {
        // Any other IconInfo type is ignored and leaves the views unchanged.
        if (info is FunctionInfo) {
            specificAppSetIcon(
                info.iv,
                info.tv,
                R.color.pRedFunction,
                R.drawable.ic_build, label
            )
        }
    }


}
