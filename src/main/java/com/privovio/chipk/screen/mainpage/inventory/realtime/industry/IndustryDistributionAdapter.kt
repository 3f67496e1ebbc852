/*
 * Shows a list of industry-distribution rows in a RecyclerView, one stock per row. Lists submitted
 * to this ListAdapter are diffed by DIFF_CALLBACK, so only changed rows are rebound. There is a
 * single view type, keyed by its layout resource id, and each row is bound by ItemViewHolder. Row
 * clicks go to onItemClick with the row's current position and item.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toNumberFormat

class IndustryDistributionAdapter :
    androidx.recyclerview.widget.ListAdapter<IndustryDistributionAdapter.Item, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
        DIFF_CALLBACK
    ) {

    /**
     * Optional click listener; while it is null, row clicks do nothing.
     */
    var onItemClick: ((position: Int, item: Item) -> Unit)? = null

    /**
     * The layout id doubles as the only view type, which onCreateViewHolder matches; any other
     * type makes it throw.
     */
    override fun getItemViewType(position: Int): Int = R.layout.order_item_realtime_industry_distribution

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder = when (viewType) {
        R.layout.order_item_realtime_industry_distribution -> parent.inflate(
            R.layout.order_item_realtime_industry_distribution
        ).let(::ItemViewHolder)
        else -> throw IllegalArgumentException("未知類型")
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)

        // Holders of any other class are left unbound.
        when (holder) {
            is ItemViewHolder -> holder.bindTo(item)
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Row identity is kind plus id, so the same stock id under two kinds counts as two
                // separate rows.
                return oldItem.kind == newItem.kind && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Data-class equality compares every field, including marketValue, cost and profit
                // that are never displayed, so changing them alone still rebinds the row.
                return oldItem == newItem
            }
        }
    }

    inner class ItemViewHolder(
        view: View
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val kind_textView: TextView = view.findViewById(R.id.kind_textView)
        val kind_color_view: View = view.findViewById(R.id.kind_color_view)
        val stock_name_textView: TextView = view.findViewById(R.id.stock_name_textView)
        val stock_id_textView: TextView = view.findViewById(R.id.stock_id_textView)
        val stock_quantity_textView: TextView = view.findViewById(R.id.stock_quantity_textView)
        val index_compilation_textView: TextView = view.findViewById(R.id.index_compilation_textView)
        val proportion_textView: TextView = view.findViewById(R.id.proportion_textView)

        fun bindTo(item: Item) {
            // Puts each character of kind on its own line, e.g. "ABC" becomes "A\nB\nC".
            kind_textView.text = item.kind.asIterable().joinToString(separator = "\n")
            stock_name_textView.text = item.name
            stock_id_textView.text = item.id
            stock_quantity_textView.text =
                StringBuilder().append(item.quantity?.toNumberFormat().orDefault())
                    .append(itemView.context.getString(R.string.stock_unit)).toString()
            // An empty classification name falls back to the etf string.
            index_compilation_textView.text =
                item.indexCompilationClassificationName.ifEmpty { itemView.context.getString(R.string.etf) }
            // A null proportion still gets the "%" suffix, because orDefault supplies the text.
            proportion_textView.text =
                StringBuilder().append(item.proportion?.toNumberFormat(false, 2).orDefault()).append("%")
                    .toString()
            // colorMark holds a color resource id, not a color value; null falls back to
            // color_ffffff.
            kind_color_view.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    item.colorMark ?: R.color.color_ffffff
                )
            )
        }

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or laid out;
                // without this check getItem would be called with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }
    }

    data class Item(
        val kind: String,                           // 類型
        val id: String,                             // 股票代號
        val name: String,                           // 股票名稱
        val quantity: Int?,                         // 股數
        val indexCompilationClassificationId: String,// 指數編製類型Id
        val indexCompilationClassificationName: String,// 指數編製類型名稱
        val proportion: Double?,                    // 比率
        val colorMark: Int?,                        // 色塊
        val marketValue: Double?,                   // 市值
        val cost: Double?,                          // 成本
        val profit: Double?                         // 損益
    )
}
