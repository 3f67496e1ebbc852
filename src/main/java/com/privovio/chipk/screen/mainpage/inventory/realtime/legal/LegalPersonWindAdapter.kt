/*
 * Shows a RecyclerView list of stock rows, each with a kind label, name, id, target price,
 * potential reward and recommendation count, and passes row taps to a callback the caller sets.
 * The ListAdapter compares submitted lists with DIFF_CALLBACK: rows with the same kind and id
 * count as the same row, and a row is redrawn when any of its fields differ. Every position uses
 * one layout, so each holder is an ItemViewHolder and its bindTo fills the views. Rows without a
 * recommendation count show the no-data view and make their number fields invisible.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.gone
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.toFormatStockPrice
import com.privovio.chipk.extension.visible

class LegalPersonWindAdapter(
    val context: Context
) : ListAdapter<LegalPersonWindAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    data class Item(
        val kind: String,
        val name: String,
        val id: String,
        val targetPrice: Double?,
        val potentialReward: Double?,
        val recommendTime: Int?
    ) {
        /**
         * True when recommendTime is null or 0. For example, recommendTime 0 gives true even when
         * targetPrice is set, so the row shows the no-data view.
         */
        fun isDataEmpty() = recommendTime == null || recommendTime == 0
    }

    //點擊item
    var onItemClick: ((Int, Item) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns this layout id for every position, so the else branch throws
        // only for a view type this adapter does not produce.
        return if (viewType == R.layout.order_item_inventory_realtime_legal_person_wind) {
            val view = parent.inflate(R.layout.order_item_inventory_realtime_legal_person_wind, false)
            ItemViewHolder(view)
        } else {
            throw IllegalArgumentException("未知類型")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = getItem(position)
            holder.bindTo(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so onCreateViewHolder can compare
        // against it directly.
        return R.layout.order_item_inventory_realtime_legal_person_wind
    }


    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val kind_textView: TextView = view.findViewById(R.id.kind_textView)
        val stock_name_textView: TextView = view.findViewById(R.id.stock_name_textView)
        val stock_id_textView: TextView = view.findViewById(R.id.stock_id_textView)
        val price_textView: TextView = view.findViewById(R.id.price_textView)
        val potential_reword_textView: TextView = view.findViewById(R.id.potential_reword_textView)
        val number_of_recommend_textView: TextView = view.findViewById(R.id.number_of_recommend_textView)
        val no_data_textView: TextView = view.findViewById(R.id.no_data_textView)

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is detached or the list is being
                // recalculated, and getItem cannot be called with it, so such taps are dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }


        fun bindTo(item: Item) {
            // Puts each character of kind on its own line, e.g. "ABC" becomes "A\nB\nC", giving a
            // vertical label.
            kind_textView.text = item.kind.toCharArray().joinToString(separator = "\n")
            stock_name_textView.text = item.name
            stock_id_textView.text = item.id

            if (item.isDataEmpty()) {
                no_data_textView.visible()
                // The number fields are made transparent rather than cleared, so text left from a
                // previously bound row stays laid out but cannot be seen.
                price_textView.setTextColor(Color.TRANSPARENT)
                potential_reword_textView.setTextColor(Color.TRANSPARENT)
                number_of_recommend_textView.setTextColor(Color.TRANSPARENT)
            } else {
                no_data_textView.gone()
                // Holders are recycled and may have been drawn transparent for an empty row, so
                // the colours must be set back here; the reward field gets its colour in both
                // branches below.
                price_textView.setTextColor(Color.WHITE)
                number_of_recommend_textView.setTextColor(Color.WHITE)
                price_textView.text = item.targetPrice?.toFormatStockPrice()
                //潛在報酬率
                if (item.potentialReward != null && item.potentialReward != 0.0) {
                    val mainRishingAndDropColor = item.potentialReward.getRelativeNumberColor()
                    // Formats with two decimals in the default locale and adds a percent sign,
                    // e.g. 3.456 becomes "3.46%".
                    val potentialRewardStr = String.format("%.2f", item.potentialReward)
                    potential_reword_textView.text = "$potentialRewardStr%"
                    potential_reword_textView.setTextColor(mainRishingAndDropColor)
                } else {
                    // A null reward or one exactly equal to 0.0 shows "-" in white.
                    potential_reword_textView.text = "-"
                    potential_reword_textView.setTextColor(Color.WHITE)
                }
                number_of_recommend_textView.text = item.recommendTime?.toString()
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: LegalPersonWindAdapter.Item, newItem: LegalPersonWindAdapter.Item): Boolean {
                // A row's identity is kind plus id, so the same stock under two kinds is two rows.
                // A changed name or price keeps the row and only rebinds it.
                return oldItem.kind == newItem.kind &&
                        oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: LegalPersonWindAdapter.Item, newItem: LegalPersonWindAdapter.Item): Boolean {
                // Data class equality compares all six fields, so any change triggers a rebind.
                return oldItem == newItem
            }
        }
    }

}
