/*
 * Common base for home-screen app entries, giving copying, label hiding and icon binding on top of
 * four abstract hooks. setFloatViewByAppType reads appType, wraps the given view in the matching
 * IconInfo subclass and calls the subclass's setIcon. In the shown subclasses, setIcon acts only
 * when the info type matches its own. Serialization of every subtype is routed through
 * ParentAppAdapter by the annotation.
 */
package kr.co.symeza.quickly.data

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.JsonAdapter
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.HIDE_LABEL_AND_ICON
import kr.co.symeza.quickly.util.dpToPx

@JsonAdapter(ParentAppAdapter::class)
abstract class ParentApp(
    open val appType: AppType,
    open val label: String
) {


    fun isEmpty(): Boolean {
        return this is EmptyApp
    }

    /**
     * Builds a new instance per concrete type. For folders the child list is copied recursively,
     * so edits to the copy's apps leave the original's untouched. Types not listed fall back to a
     * fresh default EmptyApp.
     */
    fun copy(): ParentApp {
        return when (this) {
            is BasicApp -> BasicApp(label, pkgName, appType)
            is CallApp -> CallApp(label, content, appType)
            is SmsApp -> SmsApp(label, content, appType)
            is WebApp -> WebApp(label, content, appType)
            is FunctionApp -> FunctionApp(label, id, appType)
            is SettingApp -> SettingApp(label, id, appType)
            is FolderApp -> {
                FolderApp(
                    this.apps.map { it.copy() }.toMutableList(),
                    label,
                    appType
                )
            }

            is EmptyApp -> EmptyApp(label, appType)
            else -> EmptyApp()
        }
    }

    /**
     * Swaps the label for the HIDE_LABEL_AND_ICON sentinel that specificAppSetIcon later
     * recognizes. BasicApp, FolderApp and EmptyApp come back as the same instance.
     */
    fun hideLabelAndIcon(): ParentApp {
        return when (this) {
            is CallApp -> this.copy(label = String.HIDE_LABEL_AND_ICON)
            is SmsApp -> this.copy(label = String.HIDE_LABEL_AND_ICON)
            is WebApp -> this.copy(label = String.HIDE_LABEL_AND_ICON)
            is FunctionApp -> this.copy(label = String.HIDE_LABEL_AND_ICON)
            is SettingApp -> this.copy(label = String.HIDE_LABEL_AND_ICON)
            else -> this
        }
    }

    fun setFloatViewByAppType(
        context: Context, floatingView: View?, size: Int
    ) {
        val textView = TextView(context)
        // Only tile-style types get 10 dp padding; app icons, folders and empty slots keep their
        // existing padding.
        if (
            appType != AppType.BASIC &&
            appType != AppType.FOLDER &&
            appType != AppType.EMPTY &&
            floatingView != null
        ) {
            val padding = 10.dpToPx()
            floatingView.setPadding(padding, padding, padding, padding)
        }
        // floatingView must be an ImageView, or a RecyclerView for FOLDER, to pass the casts
        // below; size matters only for FOLDER.
        when (appType) {
            AppType.BASIC -> {
                setIcon(BasicInfo(floatingView as ImageView))
            }

            AppType.SETTING -> {
                setIcon(SettingInfo(floatingView as ImageView, textView))
            }

            AppType.FOLDER -> {
                setIcon(FolderInfo(floatingView as RecyclerView, size))
            }

            AppType.CALL -> {
                setIcon(CallInfo(floatingView as ImageView, textView))
            }

            AppType.SMS -> {
                setIcon(SmsInfo(floatingView as ImageView, textView))
            }

            AppType.WEB -> {
                setIcon(WebInfo(floatingView as ImageView, textView))
            }

            AppType.FUNCTION -> {
                setIcon(FunctionInfo(floatingView as ImageView, textView))
            }

            AppType.EMPTY -> {
                setIcon(EmptyInfo(floatingView as ImageView))
            }
        }
    }

    fun specificAppSetIcon(iv: ImageView, tv: TextView, bgColor: Int, iconId: Int, label: String) {

        iv.setBackgroundResource(R.drawable.ic_squircle)
        iv.backgroundTintList =
            iv.context.resources.getColorStateList(bgColor, null)
        // The sentinel label hides the tile: a placeholder image replaces the icon, and INVISIBLE
        // hides the label's text while keeping its layout space.
        if (label == String.HIDE_LABEL_AND_ICON) {
            iv.setImageResource(R.drawable.empty32)
            tv.visibility = TextView.INVISIBLE
        } else {
            iv.setImageResource(iconId)
            tv.visibility = TextView.VISIBLE

            iv.imageTintList = iv.context.resources.getColorStateList(R.color.white, null)
            tv.text = label
        }
    }

    abstract fun setIcon(info: IconInfo)
    abstract fun runApp(activity: Activity)
    abstract fun simpleContent(): String
    abstract fun convertToJson(): String
}
