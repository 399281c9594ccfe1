/*
 * Shows SelectActivity.SelectItem entries in a grid and picks one of two row layouts by whether
 * the item's type is an app. Each holder sizes its icon to 80% of itemSize, sets a 10% margin on
 * every side, and forwards taps on the whole row to the optional callback. ListAdapter diffs each
 * submitted list with the item callback declared below.
 */
package kr.co.symeza.quickly.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kr.co.symeza.quickly.R
import kr.co.symeza.quickly.util.AppUtil

/**
 * Both holders split itemSize into icon and margin sizes. When callback is null, taps do nothing.
 */
class SelectRvAdapter(
    private val itemSize: Int,
    private val callback: ((SelectActivity.SelectItem)-> Unit)? = null
) : ListAdapter<SelectActivity.SelectItem, SelectRvAdapter.SelectViewHolder>(object : DiffUtil.ItemCallback<SelectActivity.SelectItem>() {
    override fun areItemsTheSame(
        oldItem: SelectActivity.SelectItem,
        newItem: SelectActivity.SelectItem
    ): Boolean {
        // Items count as the same when their hashCodes match; areContentsTheSame then decides
        // whether the row is rebound.
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun areContentsTheSame(
        oldItem: SelectActivity.SelectItem,
        newItem: SelectActivity.SelectItem
    ): Boolean {
        return oldItem == newItem
    }
}) {
    companion object {
        const val BASIC_APP = 0
        const val SPECIFIC_APP = 1
    }

    // isApp true maps to BASIC_APP and anything else to SPECIFIC_APP. onCreateViewHolder switches
    // on these same constants.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type.isApp) {
            true -> {
                BASIC_APP
            }
            else -> {
                SPECIFIC_APP
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
        // Any view type other than BASIC_APP gets the specific layout.
        return when (viewType) {
            BASIC_APP -> {
                BasicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_select_basic_app, parent, false),
                    itemSize, callback
                )
            }
            else -> {
                SpecificViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_select_specific_app, parent, false),
                    itemSize, callback
                )
            }
        }
    }

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        // Dispatches on the concrete subclass, because SelectViewHolder itself declares no bind.
        when (holder) {
            is BasicViewHolder -> {
                holder.bind(getItem(position))
            }
            is SpecificViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    open class SelectViewHolder(
        itemView: View
    ): RecyclerView.ViewHolder(itemView)

    class BasicViewHolder(
        itemView: View,
        private val itemSize: Int,
        private val cb: ((SelectActivity.SelectItem)-> Unit)? = null
    ) : SelectViewHolder(itemView) {
        private val ivIcon = itemView.findViewById<ImageView>(R.id.itemSelectBasicAppIvIcon)
        private val tvTitle = itemView.findViewById<TextView>(R.id.itemSelectBasicAppTvTitle)

        fun bind(selectItem: SelectActivity.SelectItem) {
            // Nothing is set when basicApp is null, so a recycled view keeps the icon, title and
            // listener from its previous binding.
            selectItem.basicApp?.also {
                itemView.setOnClickListener {
                    cb?.invoke(selectItem)
                }
                Glide.with(itemView.context)
                    .load(AppUtil.getIconDrawableFromPkgName(itemView.context, it.pkgName))
                    .into(ivIcon)

                tvTitle.text = it.label

                // With itemSize 100, iconSize is 80 and margin is 10, so the icon plus both
                // margins fills 100. toInt truncates: 55 gives 44 and 5.
                val iconSize = (itemSize * 0.8).toInt()
                val margin = (itemSize * 0.1).toInt()

                ivIcon.layoutParams.height = iconSize
                ivIcon.layoutParams.width = iconSize
                (itemView.layoutParams as GridLayoutManager.LayoutParams).apply {
                    setMargins(margin, margin, margin, margin)
                }
            }
        }
    }

    class SpecificViewHolder(
        itemView: View,
        private val itemSize: Int,
        private val cb: ((SelectActivity.SelectItem)-> Unit)? = null
    ) : SelectViewHolder(itemView) {
        private val ivIcon = itemView.findViewById<ImageView>(R.id.itemSelectSpecificAppIvIcon)
        private val tvTitle = itemView.findViewById<TextView>(R.id.itemSelectSpecificAppTvTitle)

        fun bind(selectItem: SelectActivity.SelectItem) {
            // As in BasicViewHolder, only items with specificInfo are bound.
            selectItem.specificInfo?.also {
                itemView.setOnClickListener {
                    cb?.invoke(selectItem)
                }
                ivIcon.setImageResource(it.resId)
                // The drawable is tinted white while the background takes the item's own color
                // resource. Both are resolved with a null theme.
                ivIcon.imageTintList = itemView.resources.getColorStateList(R.color.white, null)
                ivIcon.backgroundTintList = itemView.resources.getColorStateList(it.backgroundColor, null)
                tvTitle.text = it.text
                val iconSize = (itemSize * 0.8).toInt()
                val margin = (itemSize * 0.1).toInt()

                ivIcon.layoutParams.height = iconSize
                ivIcon.layoutParams.width = iconSize
                (itemView.layoutParams as GridLayoutManager.LayoutParams).apply {
                    setMargins(margin, margin, margin, margin)
                }
            }
        }
    }

}
