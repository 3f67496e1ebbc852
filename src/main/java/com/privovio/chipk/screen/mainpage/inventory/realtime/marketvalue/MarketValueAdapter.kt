/*
 * Shows a list of held stocks (sector, name, id, share count, market value and position
 * proportion) in a RecyclerView. ListAdapter diffs each submitted list through DIFF_CALLBACK.
 * onCreateViewHolder inflates the single row layout, and onBindViewHolder passes each Item to
 * ItemViewHolder.bindTo, which formats the nullable numbers and colors the sector strip. Row taps
 * are forwarded to onItemClick with the current position and item.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toNumberFormat

class MarketValueAdapter(
    val context: Context
) : ListAdapter<MarketValueAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Assigned by the caller; while it is null, row taps do nothing.
     */
    var onItemClick: ((position: Int, item: Item) -> Unit)? = null

    /**
     * Lazy, so the unit string is looked up once, on the first bind that needs it, rather than at
     * construction.
     */
    private val stock_unit: String by lazy {
        context.getString(R.string.stock_unit)
    }

    data class Item(
        val kind: String, //股票類股
        val id: String, //股票代號
        val name: String, //股票名稱
        val quantity: Int?, //持股數量
        val marketValue: Double?, //市值
        val proportion: Double?, //部位比例
        val colorMark: Int? //部位比例圖形底色
    )

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // A row's identity is the kind plus id pair, so the same id listed under two kinds
                // counts as two separate rows.
                return oldItem.kind == newItem.kind && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Data class equality compares all seven fields, so a change in any of them makes
                // the row rebind.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The view type is the layout resource id returned by getItemViewType; any other value
            // throws.
            R.layout.order_item_realtime_market_value -> {
                val view = parent.inflate(R.layout.order_item_realtime_market_value)
                ItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("未知類型")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ItemViewHolder -> {
                holder.bindTo(item = item)
            }
        }
    }

    /**
     * Every row uses the same layout, and its resource id doubles as the view type.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.order_item_realtime_market_value

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val kind_textView: TextView = view.findViewById(R.id.kind_textView)
        val kind_color_view: View = view.findViewById(R.id.kind_color_view)
        val stock_name_textView: TextView = view.findViewById(R.id.stock_name_textView)
        val stock_id_textView: TextView = view.findViewById(R.id.stock_id_textView)
        val stock_quantity_textView: TextView = view.findViewById(R.id.stock_quantity_textView)
        val stock_market_value_textView: TextView =
            view.findViewById(R.id.stock_market_value_textView)
        val proportion_textView: TextView = view.findViewById(R.id.proportion_textView)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while a row is being removed or before layout;
                // returning here keeps getItem from being called with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }

        fun bindTo(item: Item) {
            // 類股
            kind_textView.text = item.kind.toCharArray().joinToString(separator = "\n")
            // 股票名稱
            stock_name_textView.text = item.name
            // 股票ID
            stock_id_textView.text = item.id
            // 股數
            val quantity = "${item.quantity?.toNumberFormat().orDefault()}${stock_unit}"
            stock_quantity_textView.text = quantity
            // 市值
            val marketValue = "${item.marketValue?.toNumberFormat().orDefault()}"
            stock_market_value_textView.text = marketValue
            // 部位比例%
            val proportion = "${item.proportion?.toNumberFormat(count = 2).orDefault()}%"
            proportion_textView.text = proportion
            // 部位比例圖形底色
            val color = item.colorMark ?: R.color.color_ffffff
            kind_color_view.setBackgroundColor(
                ContextCompat.getColor(context, color)
            )
        }
    }
}
