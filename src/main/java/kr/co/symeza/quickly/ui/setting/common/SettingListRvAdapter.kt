/*
 * Lists IdAndTitle entries in a RecyclerView, one title row per entry, and passes the tapped entry
 * to the callback given to the constructor. Each view holder receives that same callback and
 * re-attaches its click listener on every bind.
 */
package kr.co.symeza.quickly.ui.setting.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kr.co.symeza.quickly.R

class SettingListRvAdapter(private val cb: (IdAndTitle) -> Unit) : ListAdapter<IdAndTitle, SettingListRvAdapter.ItemVH>(
    object : DiffUtil.ItemCallback<IdAndTitle>() {
        /**
         * Both checks use full equality, so DiffUtil treats an entry with any changed field as
         * removed and re-added rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: IdAndTitle, newItem: IdAndTitle): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: IdAndTitle, newItem: IdAndTitle): Boolean {
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_id_and_title, parent, false)
        return ItemVH(view, cb)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ItemVH(itemView: View, private val cb: (IdAndTitle) -> Unit) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.itemIdAndTitleTvTitle)

        fun bind(idAndTitle: IdAndTitle) {
            tvTitle.text = idAndTitle.title

            // The listener is replaced on every bind because a recycled holder may show a
            // different entry than before.
            itemView.setOnClickListener { cb(idAndTitle) }
        }
    }
}
