/*
 * Renders one side of a five-level order book, buy or sell, as a RecyclerView list in which each
 * row shows a price, a quantity and a progress bar scaled against maxQuantity. The Type given at
 * construction fixes both the row layout and the holder class: getItemViewType returns the layout
 * id, onCreateViewHolder maps it back to BuyViewHolder or SellViewHolder, and onBindViewHolder
 * fills the row through three extension helpers. maxQuantity and referencePrice are mutable fields
 * read during binding, and changing them does not rebind any rows by itself. Row clicks are
 * forwarded through onItemClick with the row's current position and item.
 */
package com.privovio.capitalorder.view.order.detail

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.getRelativeNumberColor
import com.privovio.capitalorder.extension.orStockDefault
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.extension.toNumberFormat
import com.privovio.capitalorder.extension.toStockPriceFormat
import com.privovio.capitalorder.model.itemanimator.FlashItemAnimator

/**
 * Top 5列表Adapter
 * @property type [Type.Buy]表示買列表;[Type.Sell]表示賣列表
 */
internal class Top5Adapter(val context: Context, val type: Type) : ListAdapter<Top5Adapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * areItemsTheSame is always true, so DiffUtil pairs old and new rows only by position and
         * updates rows in place. When contents differ, the non-null payload sends a payload
         * change, and since binding ignores payloads the row still gets a full bind.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = true
            override fun getChangePayload(oldItem: Item, newItem: Item): Any? = 0
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
        }
    }

    /**
     * Either field may be null, and a null field makes the price show the default placeholder in
     * white, so Item() renders as an empty row.
     */
    data class Item(val price: Double? = null, val quantity: Int? = null)

    var onItemClick: ((position: Int, data: Item) -> Unit)? = null
    /**
     * Used as the progress bar maximum for every row, and null is treated as 0.
     */
    var maxQuantity: Int? = null
    /**
     * While this is null, every row shows the placeholder price, even when the row has a price and
     * quantity.
     */
    var referencePrice: Double? = null //參考價，用於決定價格顏色
    /**
     * The colors are resolved lazily, on first use, from the adapter's context: white for
     * placeholders, red for the buy bar, wheat for market price and green for the sell bar.
     */
    private val whiteColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.order_white
        )
    }
    private val redColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.order_cherry_red
        )
    }
    private val wheatColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.order_wheat
        )
    }
    private val greenColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.order_kelly_green
        )
    }
    private val marketPriceString: String by lazy { context.getString(R.string.order_market_price) }

    private inner class BuyViewHolder(view: View) :
        RecyclerView.ViewHolder(view), FlashItemAnimator.IFlash {
        val flash_view: View = view.findViewById(R.id.flash_view)
        val quantity_textView: TextView = view.findViewById(R.id.quantity_textView)
        val progressbar: ProgressBar = view.findViewById(R.id.progressbar)
        val price_textView: TextView = view.findViewById(R.id.price_textView)
        override val flashView: View
            get() = flash_view

        /**
         * The layout's progress drawable must be a LayerDrawable with at least two layers; the
         * second layer is tinted red with SRC_IN, otherwise the cast or the index lookup fails.
         */
        init {
            (progressbar.progressDrawable as LayerDrawable).getDrawable(1)
                .setCompatColorFilter(redColor, BlendModeCompat.SRC_IN)
            this.itemView.setOnClickListener {
                // The position is NO_POSITION while the holder is detached from the data, for
                // example after removal, so such clicks are dropped.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(position, getItem(position))
            }
        }
    }

    private inner class SellViewHolder(view: View) :
        RecyclerView.ViewHolder(view), FlashItemAnimator.IFlash {
        val flash_view: View = view.findViewById(R.id.flash_view)
        val quantity_textView: TextView = view.findViewById(R.id.quantity_textView)
        val progressbar: ProgressBar = view.findViewById(R.id.progressbar)
        val price_textView: TextView = view.findViewById(R.id.price_textView)
        override val flashView: View
            get() = flash_view

        /**
         * Same setup as the buy holder, except the second layer is tinted green.
         */
        init {
            (progressbar.progressDrawable as LayerDrawable).getDrawable(1)
                .setCompatColorFilter(greenColor, BlendModeCompat.SRC_IN)
            this.itemView.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemClick?.invoke(position, getItem(position))
            }
        }
    }

    /**
     * The layout id also serves as the view type, which is how onCreateViewHolder picks the
     * holder.
     */
    sealed class Type(@LayoutRes val layout: Int) {
        object Buy : Type(layout = R.layout.order_item_stock_top5_buy)
        object Sell : Type(layout = R.layout.order_item_stock_top5_sell)
    }

    override fun getItemViewType(position: Int) = type.layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only one branch is reached per adapter, because the view type is always type.layout; any
        // other value throws.
        return when (viewType) {
            R.layout.order_item_stock_top5_buy -> {
                val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                BuyViewHolder(view)
            }
            R.layout.order_item_stock_top5_sell -> {
                val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                SellViewHolder(view)
            }
            else -> {
                throw IllegalArgumentException("未知類型")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (holder) {
            is BuyViewHolder -> {
                holder.price_textView.setPrice(data)
                holder.progressbar.setProgressBar(data)
                holder.quantity_textView.setQuantity(data)
            }
            is SellViewHolder -> {
                holder.price_textView.setPrice(data)
                holder.progressbar.setProgressBar(data)
                holder.quantity_textView.setQuantity(data)
            }
        }
    }

    /**
     * 設置數量
     */
    private fun TextView.setQuantity(item: Item) {
        // A quantity of exactly 0 shows the default value string, and any other value, including
        // null, goes through toNumberFormat and orStockDefault.
        this.text = item.quantity.takeIf { it == 0 }?.let {
            this@Top5Adapter.context.getString(R.string.order_default_value)
        } ?: item.quantity?.toNumberFormat().orStockDefault()
    }

    /**
     * 設置進度條
     */
    private fun ProgressBar.setProgressBar(item: Item) {
        // With maxQuantity 500 and quantity 120, the bar is 24% full; if maxQuantity is null, the
        // max is 0, so progress is clamped and the bar stays empty.
        this.max = maxQuantity ?: 0
        this.progress = item.quantity ?: 0
    }

    /**
     * 設置價格
     */
    private fun TextView.setPrice(item: Item) {
        val price = item.price
        val quantity = item.quantity
        val referPrice: Double? = referencePrice
        // Any missing input, including the shared reference price, falls back to the white
        // placeholder.
        if (price == null || quantity == null || referPrice == null) {
            this.text = this@Top5Adapter.context.getString(R.string.order_default_value)
            this.setTextColor(whiteColor)
            return
        }
        when {
            // A zero price with a positive quantity is shown as the market-price label in wheat;
            // for example, price 0.0 with quantity 10 shows that label, while price 0.0 with
            // quantity 0 shows the placeholder.
            price == 0.0 && quantity > 0 -> {
                this.text = marketPriceString
                this.setTextColor(wheatColor)
            }
            price == 0.0 -> {
                this.text = this@Top5Adapter.context.getString(R.string.order_default_value)
                this.setTextColor(whiteColor)
            }
            else -> {
                // A nonzero price is formatted as a stock price and colored by comparing it with
                // the reference price.
                this.text = price.toStockPriceFormat()
                this.setTextColor(price.getRelativeNumberColor(this@Top5Adapter.context, referPrice))
            }
        }
    }
}
