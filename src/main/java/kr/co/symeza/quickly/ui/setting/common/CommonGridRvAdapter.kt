/*
 * Shows a grid of ParentApp items in a RecyclerView, with each cell forced to a square of itemSize
 * pixels. The adapter passes the parent, view type and callback to AppType to create a holder, and
 * hands binding to the item's own appType. Each holder keeps its bound item in app, so its click
 * and long-click listeners can report the adapter position, the item and the click kind through
 * the optional callback. Holders created without a callback attach no listeners.
 */
package kr.co.symeza.quickly.ui.setting.common

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.data.AppType
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.BasicInfo
import kr.co.symeza.quickly.data.CallApp
import kr.co.symeza.quickly.data.CallInfo
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.EmptyInfo
import kr.co.symeza.quickly.data.FolderApp
import kr.co.symeza.quickly.data.FolderInfo
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.FunctionInfo
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.SettingApp
import kr.co.symeza.quickly.data.SettingInfo
import kr.co.symeza.quickly.data.SmsApp
import kr.co.symeza.quickly.data.SmsInfo
import kr.co.symeza.quickly.data.WebApp
import kr.co.symeza.quickly.data.WebInfo
import kr.co.symeza.quickly.util.ClickableRecyclerViewInCl

class CommonGridRvAdapter(private val itemSize: Int,
                          private val callback: ((ClickCallbackCommand) -> Unit)? = null) :
    ListAdapter<ParentApp, CommonGridRvAdapter.ParentViewHolder>(
        object : DiffUtil.ItemCallback<ParentApp>() {
            /**
             * Identity rests only on hashCode, so two distinct items with equal hashes are treated
             * as one item and are rebound or moved rather than inserted.
             */
            override fun areItemsTheSame(oldItem: ParentApp, newItem: ParentApp): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            /**
             * Only label and appType are compared, so a change to any other field of an item whose
             * hash stays equal does not trigger a rebind.
             */
            override fun areContentsTheSame(oldItem: ParentApp, newItem: ParentApp): Boolean {
                return oldItem.label == newItem.label && oldItem.appType == newItem.appType
            }
        }
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
        return AppType.onCreateViewHolderByViewType(parent, viewType, callback)
    }

    // This id comes back as viewType in onCreateViewHolder, so each appType.intId must lead to
    // exactly one holder class.
    override fun getItemViewType(position: Int): Int = getItem(position).appType.intId

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
        // The size is reset on every bind because holders are recycled; for example, an itemSize
        // of 200 makes each cell 200 by 200 pixels.
        holder.itemView.layoutParams.let {
            it.height = itemSize
            it.width = itemSize
        }

        val app = getItem(position)
        // Binding is dispatched through the item's appType together with the holder and itemSize;
        // among the holders here, only FolderAppViewHolder.bind takes a size.
        app.appType.bindHolderByAppType(holder, app, itemSize)
    }

    abstract class ParentViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each subclass's bind must set this before any click arrives, because reading it while
         * uninitialized throws UninitializedPropertyAccessException.
         */
        lateinit var app: ParentApp
        init {
            if (cb != null) {
                itemView.setOnLongClickListener {
                    // adapterPosition is read at click time, so it reflects moves made after
                    // binding and can be RecyclerView.NO_POSITION (-1) while the holder is being
                    // removed. Returning true consumes the long press, so the plain click listener
                    // does not also fire.
                    cb(ClickCallbackCommand(adapterPosition, app, ClickType.LONG_CLICK))
                    true
                }
                itemView.setOnClickListener {
                    cb(ClickCallbackCommand(adapterPosition, app, ClickType.CLICK))
                }
            }
        }
    }

    // FUNCTION
    class FunctionAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        /**
         * The views are looked up once when the holder is created and are reused on every later
         * bind.
         */
        private val iv: ImageView = itemView.findViewById(R.id.itemTextOnIconIv)
        private val tv: TextView = itemView.findViewById(R.id.itemTextOnIconTv)

        fun bind(functionApp: FunctionApp) {
            app = functionApp
            // FunctionInfo hands the icon and text views to the item, which fills them itself; the
            // other text-on-icon holders follow the same pattern.
            functionApp.setIcon(FunctionInfo(iv, tv))
        }
    }

    // SETTING
    class SettingAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        private val iv: ImageView = itemView.findViewById(R.id.itemTextOnIconIv)
        private val tv: TextView = itemView.findViewById(R.id.itemTextOnIconTv)

        fun bind(settingApp: SettingApp) {
            app = settingApp
            settingApp.setIcon(SettingInfo(iv, tv))
        }
    }

    // BASIC_APP
    class BasicAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        private val ivIcon: ImageView = itemView.findViewById(R.id.itemApplicationIvIcon)

        fun bind(basicApp: BasicApp) {
            app = basicApp
            basicApp.setIcon(BasicInfo(ivIcon))
        }
    }

    // CALL_APP
    class CallAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        private val iv: ImageView = itemView.findViewById(R.id.itemTextOnIconIv)
        private val tv: TextView = itemView.findViewById(R.id.itemTextOnIconTv)

        fun bind(callApp: CallApp) {
            app = callApp
            callApp.setIcon(CallInfo(iv, tv))
        }
    }

    // SMS_APP
    class SmsAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        private val iv: ImageView = itemView.findViewById(R.id.itemTextOnIconIv)
        private val tv: TextView = itemView.findViewById(R.id.itemTextOnIconTv)

        fun bind(smsApp: SmsApp) {
            app = smsApp
            smsApp.setIcon(SmsInfo(iv, tv))
        }
    }

    // FOLDER
    class FolderAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        /**
         * The folder cell holds a ClickableRecyclerViewInCl whose rv property is the inner list
         * that receives the folder's contents.
         */
        private val rvIcon: ClickableRecyclerViewInCl = itemView.findViewById(R.id.itemFolderClIcon)

        fun bind(folderApp: FolderApp, itemSize: Int) {
            app = folderApp
            // Only folder binding passes itemSize on, together with the inner list, through
            // FolderInfo.
            folderApp.setIcon(FolderInfo(rvIcon.rv, itemSize))
        }
    }

    // EMPTY_APP
    class EmptyAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        private val ivIcon: ImageView = itemView.findViewById(R.id.itemApplicationIvIcon)

        fun bind(emptyApp: EmptyApp) {
            app = emptyApp
            emptyApp.setIcon(EmptyInfo(ivIcon))
        }
    }

    // WEB_APP
    class WebAppViewHolder(itemView: View, cb: ((ClickCallbackCommand) -> Unit)? = null) :
        ParentViewHolder(itemView, cb) {
        private val iv: ImageView = itemView.findViewById(R.id.itemTextOnIconIv)
        private val tv: TextView = itemView.findViewById(R.id.itemTextOnIconTv)

        fun bind(webApp: WebApp) {
            app = webApp
            webApp.setIcon(WebInfo(iv, tv))
        }
    }

    enum class ClickType {
        CLICK, LONG_CLICK
    }

    // Bundles what a listener reports: the position read at click time, the item bound to the
    // holder and whether the press was a click or a long click.
    data class ClickCallbackCommand(
        val position: Int,
        val parentApp: ParentApp,
        val type: ClickType
    )
}
