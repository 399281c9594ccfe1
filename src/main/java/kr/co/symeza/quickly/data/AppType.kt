/*
 * Ties each kind of grid entry to three things: an integer view type, a concrete ParentApp
 * subclass, and the view holder and layout that show it. onCreateViewHolderByViewType turns a
 * viewType back into a holder by comparing it with each intId. bindHolderByAppType then casts the
 * holder and the app to the pair that belongs to this constant. So a holder must have been created
 * from this same type's intId before it is bound. createApp builds a new entry of this type from
 * whichever of its arguments that type uses.
 */
package kr.co.symeza.quickly.data

import android.view.LayoutInflater
import android.view.ViewGroup
import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.BasicAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.CallAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.EmptyAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.FolderAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.FunctionAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.SettingAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.SmsAppViewHolder
import kr.co.symeza.quickly.ui.setting.common.CommonGridRvAdapter.WebAppViewHolder
import kr.co.symeza.quickly.util.EMPTY

@Suppress("EnumEntryName", "SpellCheckingInspection")
enum class AppType(val intId: Int) {
    /**
     * The intId values are what onCreateViewHolderByViewType compares against, so they must stay
     * distinct. Any value it does not recognise falls through to the empty holder.
     */
    BASIC(0), FOLDER(1), CALL(2), SMS(3), WEB(4), FUNCTION(5), SETTING(6), EMPTY(7);

    /**
     * Both casts assume the holder was built for this same type. A mismatch, such as a CALL app
     * with a BasicAppViewHolder, throws ClassCastException. Only FOLDER uses itemSize.
     */
    fun bindHolderByAppType(
        holder: CommonGridRvAdapter.ParentViewHolder, parentApp: ParentApp, itemSize: Int
    ) {
        when (this) {
            BASIC -> (holder as BasicAppViewHolder).bind(parentApp as BasicApp)
            CALL -> (holder as CallAppViewHolder).bind(parentApp as CallApp)
            SMS -> (holder as SmsAppViewHolder).bind(parentApp as SmsApp)
            WEB -> (holder as WebAppViewHolder).bind(parentApp as WebApp)
            FUNCTION -> (holder as FunctionAppViewHolder).bind(parentApp as FunctionApp)
            SETTING -> (holder as SettingAppViewHolder).bind(parentApp as SettingApp)
            FOLDER -> (holder as FolderAppViewHolder).bind(
                parentApp as FolderApp,
                itemSize
            )
            else -> (holder as EmptyAppViewHolder).bind(parentApp as EmptyApp)
        }
    }

    /**
     * Each type reads only some of the arguments. For example, CALL uses label and content and
     * ignores pkgName, id and apps. Omitted arguments default to String.EMPTY or an empty list.
     */
    fun createApp(
        label: String = String.EMPTY,
        pkgName: String = String.EMPTY,
        id: String = String.EMPTY,
        content: String = String.EMPTY,
        apps: List<ParentApp> = listOf(),
    ): ParentApp = when (this) {
        BASIC -> BasicApp(label, pkgName)
        CALL -> CallApp(label, content)
        SMS -> SmsApp(label, content)
        WEB -> WebApp(label, content)
        FUNCTION -> FunctionApp(label, id)
        SETTING -> SettingApp(label, id)
        // toMutableList copies apps, so the folder never shares the caller's list.
        FOLDER -> FolderApp(apps.toMutableList(), label)
        else -> EmptyApp()
    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches the view itself; the parent is
         * passed only to supply layout params.
         */
        private fun createInflater(group: ViewGroup, layoutId: Int) =
            LayoutInflater.from(group.context).inflate(layoutId, group, false)

        /**
         * For example, viewType 3 matches SMS.intId and yields an SmsAppViewHolder on
         * item_text_on_icon. CALL, SMS, WEB, FUNCTION and SETTING share that layout. EMPTY (7) and
         * any value outside 0–7 yield EmptyAppViewHolder on item_application.
         */
        fun onCreateViewHolderByViewType(
            parent: ViewGroup, viewType: Int,
            callback: ((CommonGridRvAdapter.ClickCallbackCommand) -> Unit)? = null
        ): CommonGridRvAdapter.ParentViewHolder =
            if (viewType == BASIC.intId)
                BasicAppViewHolder(createInflater(parent, R.layout.item_application), callback)
            else if (viewType == CALL.intId)
                CallAppViewHolder(createInflater(parent, R.layout.item_text_on_icon), callback)
            else if (viewType == SMS.intId)
                SmsAppViewHolder(createInflater(parent, R.layout.item_text_on_icon), callback)
            else if (viewType == WEB.intId)
                WebAppViewHolder(createInflater(parent, R.layout.item_text_on_icon), callback)
            else if (viewType == FUNCTION.intId)
                FunctionAppViewHolder(createInflater(parent, R.layout.item_text_on_icon), callback)
            else if (viewType == SETTING.intId)
                SettingAppViewHolder(createInflater(parent, R.layout.item_text_on_icon), callback)
            else if (viewType == FOLDER.intId)
                FolderAppViewHolder(createInflater(parent, R.layout.item_folder), callback)
            else
                EmptyAppViewHolder(createInflater(parent, R.layout.item_application), callback)
    }
}
