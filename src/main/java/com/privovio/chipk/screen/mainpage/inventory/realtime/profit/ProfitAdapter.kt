/*
 * Shows a list of held positions in a RecyclerView, one row per position with its kind, name, id,
 * profit ratio, profit amount, price and price change. Callers hand lists of Item to the
 * ListAdapter, and DIFF_CALLBACK decides which rows are moved, kept or rebound. Each row is built
 * from one layout; ItemViewHolder fills it in bindTo and passes clicks to onItemClick. The three
 * arrow drawables are built lazily on first use and shared by every row.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.profit

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.dpToPx
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.setCompatColorFilter
import com.privovio.chipk.extension.toNumberFormat

class ProfitAdapter(val context: Context) :
    ListAdapter<ProfitAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    //region Property
    // item click
    var onItemClick: ((position: Int, item: Item) -> Unit)? = null

    // dollar
    private val dollarText: String by lazy {
        // Resolved once on first access, then reused as the suffix of every row's profit text.
        context.getString(R.string.order_dollar)
    }

    // up_and_dow for red
    private val upRedArrowDrawable: Drawable by lazy {
        // mutate() gives this drawable its own state, so the red filter does not leak to other
        // drawables from the same resource. The 6dp bounds are required because
        // setCompoundDrawables draws with the bounds as given.
        val arrowUpDrawable = ContextCompat.getDrawable(context, R.drawable.order_up_triangle)?.mutate()?.apply {

            // 設定大小
            setBounds(0, 0, 6.dpToPx().toInt(), 6.dpToPx().toInt())

            // 改變顏色
            setCompatColorFilter(ContextCompat.getColor(context, R.color.color_ea272d))

        }

        // Throws on first bind if the resource cannot be loaded.
        arrowUpDrawable!!
    }

    // up_and_dow for white
    private val upWhiteArrowDrawable: Drawable by lazy {
        // Same up triangle tinted white; used when the price change is null, zero or not a number.
        val arrowUpDrawable = ContextCompat.getDrawable(context, R.drawable.order_up_triangle)?.mutate()?.apply {

            // 設定大小
            setBounds(0, 0, 6.dpToPx().toInt(), 6.dpToPx().toInt())

            // 改變顏色
            setCompatColorFilter(ContextCompat.getColor(context, R.color.color_ffffff))

        }

        arrowUpDrawable!!
    }

    // up_and_dow for green
    private val downGreenArrowDrawable: Drawable by lazy {
        // Down triangle tinted green, used for negative price changes, despite the local name.
        val arrowUpDrawable = ContextCompat.getDrawable(context, R.drawable.order_down_triangle)?.mutate()?.apply {

            // 設定大小
            setBounds(0, 0, 6.dpToPx().toInt(), 6.dpToPx().toInt())

            // 改變顏色
            setCompatColorFilter(ContextCompat.getColor(context, R.color.color_39b54a))

        }

        arrowUpDrawable!!
    }
    //endregion

    //region Function：RecyclerView.Adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id returned by getItemViewType, so any other value is rejected.
        return when (viewType) {
            R.layout.order_item_realtime_profit -> ItemViewHolder(parent.inflate(R.layout.order_item_realtime_profit))
            else -> throw IllegalArgumentException("未知類型")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other class are left unbound.
        when (holder) {
            is ItemViewHolder -> holder.bindTo(item)
        }
    }

    /**
     * Every row uses the same layout, and returning its id lets onCreateViewHolder inflate
     * directly from the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.order_item_realtime_profit
    }
    //endregion

    //region ViewHolder：ItemViewHolder
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        val kind_textView: TextView = view.findViewById(R.id.kind_textView)
        val stock_name_textView: TextView = view.findViewById(R.id.stock_name_textView)
        val stock_id_textView: TextView = view.findViewById(R.id.stock_id_textView)
        val ratio_textView: TextView = view.findViewById(R.id.ratio_textView)
        val profit_textView: TextView = view.findViewById(R.id.profit_textView)
        val stock_price_textView: TextView = view.findViewById(R.id.stock_price_textView)
        val up_and_down_value_textView: TextView = view.findViewById(R.id.up_and_down_value_textView)
        val up_and_down_percentage_textView: TextView = view.findViewById(R.id.up_and_down_percentage_textView)

        /**
         * The listener is set once per holder and reads the position at click time, so it stays
         * correct after the holder is recycled.
         */
        init {

            // 點選事件
            itemView.setOnClickListener {

                // 非法 position
                if (adapterPosition == -1) {
                    // -1 is RecyclerView.NO_POSITION, seen while the holder is being removed or
                    // before layout; getItem would fail with it.
                    return@setOnClickListener
                }

                // 取出外部實作
                this@ProfitAdapter.onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }

        /**
         * Every view, color and drawable is set on each call, since a recycled holder still shows
         * the previous row's values.
         */
        fun bindTo(item: Item) {

            // 商品種類：直接將其字母換行
            kind_textView.text = item.kind.toCharArray().joinToString("\n")

            // 商品名稱
            stock_name_textView.text = item.name.trimEnd()

            // 商品代號
            stock_id_textView.text = item.id.trimEnd()

            // 損益率
            ratio_textView.apply {
                // The ratio is formatted to two decimals; when it is null, orDefault supplies the
                // text shown before the percent sign.
                text = "${item.ratio?.toNumberFormat(count = 2).orDefault()}%"
                setTextColor(item.ratio.getRelativeNumberColor())
            }


            // 損益金額
            profit_textView.apply {
                text = "${item.profit?.toNumberFormat().orDefault()}${this@ProfitAdapter.dollarText}"
                setTextColor(item.profit.getRelativeNumberColor())
            }

            // 商品股價
            stock_price_textView.apply {
                text = item.price?.toNumberFormat(count = 2).orDefault()
                setTextColor(item.price.getRelativeNumberColor())
            }

            // 漲跌
            up_and_down_value_textView.apply {
                // For example, 1.5 picks the red up arrow, -0.3 the green down arrow, and null or
                // 0.0 the white one. NaN fails all three comparisons and falls to else.
                val upAndDownDrawable = when {
                    item.upAndDownPrice == null || item.upAndDownPrice == 0.0 -> {
                        this@ProfitAdapter.upWhiteArrowDrawable
                    }
                    item.upAndDownPrice > 0.0 -> {
                        this@ProfitAdapter.upRedArrowDrawable
                    }
                    item.upAndDownPrice < 0.0 -> {
                        this@ProfitAdapter.downGreenArrowDrawable
                    }
                    else -> {
                        this@ProfitAdapter.upWhiteArrowDrawable
                    }
                }
                // The arrow goes on the left and keeps the 6dp bounds set when it was created.
                this.setCompoundDrawables(upAndDownDrawable,
                    null,
                    null,
                    null)
                text = item.upAndDownPrice?.toNumberFormat(count = 2).orDefault()

                setTextColor(item.upAndDownPrice.getRelativeNumberColor())
            }

            // 漲幅
            up_and_down_percentage_textView.apply {
                // The change is stored as a fraction and multiplied by 100 before formatting, so
                // 0.0125 becomes 1.25 ahead of the percent sign. The color is taken from the raw
                // fraction, which has the same sign.
                text = "${(item.upAndDownPercentage?.times(100))?.toNumberFormat(count = 2).orDefault()}%"
                setTextColor(item.upAndDownPercentage.getRelativeNumberColor())
            }
        }


    }
    //endregion

    //region Model：Item
    data class Item(
        val kind: String,
        val id: String,
        val name: String,
        val ratio: Double?,
        val profit: Double?,
        val price: Double?,
        val upAndDownPrice: Double?,
        val upAndDownPercentage: Double?,
    )
    //endregion

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // A row's identity is id together with kind, so the same id under two kinds counts
                // as two rows.
                return (oldItem.id == newItem.id) && (oldItem.kind == newItem.kind)
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Data class equality compares all eight fields, so any change rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
