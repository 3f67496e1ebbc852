/*
 * Shows an inventory list in a RecyclerView that mixes two row kinds: a header with the last query
 * time, and one row per held stock. Each Item's Type picks a layout resource ID, which also serves
 * as the view type, so onCreateViewHolder inflates the matching layout and onBindViewHolder sends
 * the Item to that holder's bindTo. Stock rows show kind, name, quantity and return rate, with the
 * rate colored by its sign. Taps on stock rows go to the onItemClick callback set by the owner.
 */
package com.privovio.capitalorder.view.inventory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.toNumberFormat
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.data.inventory.Kind
import com.privovio.capitalorder.numberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Context is kept for string and color lookups in the holders, not only for inflation.
 */
class InventoryAdapter(val context: Context) : ListAdapter<InventoryAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Built once on first use and reused across binds; the pattern gives year/month/day, two
     * spaces, then 24-hour time.
     */
    private val lastTimeDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.TAIWAN)
    }
    /**
     * Shown as the plate type when an Item's kind is null.
     */
    private val defaultString by lazy {
        context.getString(R.string.order_default_value)
    }

    /**
     * Resolved on first bind and reused: red marks a positive return, green a negative one, white
     * zero.
     */
    private val redColor by lazy {
        ContextCompat.getColor(context, R.color.order_cherry_red)
    }
    private val greenColor by lazy {
        ContextCompat.getColor(context, R.color.order_kelly_green)
    }
    private val whiteColor by lazy {
        ContextCompat.getColor(context, R.color.order_white)
    }

    /**
     * Only stock rows invoke this; time rows register no click listener.
     */
    var onItemClick: ((position: Int, item: Item) -> Unit)? = null


    sealed class Type {
        object Time : Type()
        object Item : Type()
    }

    /**
     * Time rows read only lastUpdateTime, and stock rows read stock, kind, quantity and
     * rateOfReturn; the defaults let a time row be built from its type alone.
     */
    data class Item(
        val type: Type,
        val stock: Stock = Stock("",""),
        val kind: Kind? = null,
        val quantity: Int = 0,
        val rateOfReturn: Double = 0.0,
        val marketPrice: Double = 0.0,
        val profit: Double = 0.0,
        val marketValue: Double = 0.0,
        val averageBuyPrice: Double = 0.0,
        val lastUpdateTime: Long? = null
    )


    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {

            // Identity uses full data equality, so an Item whose values changed counts as a
            // different item rather than as a change to the same one.
            override fun areItemsTheSame(oldItem: Item, newItem: Item):
                    Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Item, newItem: Item):
                    Boolean = oldItem == newItem
        }
    }

    /**
     * Returning layout IDs as view types lets onCreateViewHolder switch on the same constants it
     * inflates.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            Type.Item -> R.layout.order_item_inventory
            Type.Time -> R.layout.order_item_inventory_time
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.order_item_inventory -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.order_item_inventory,
                    parent,
                    false
                )
                ItemViewHolder(view)
            }
            R.layout.order_item_inventory_time -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.order_item_inventory_time,
                    parent,
                    false
                )
                TimeViewHolder(view)
            }
            else -> {
                // Reached only if a view type other than the two layout IDs arrives.
                throw IllegalArgumentException("未知類型")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holder class follows from the view type, so each holder receives an Item of its own
        // Type.
        when (holder) {
            is ItemViewHolder ->
                holder.bindTo(item)
            is TimeViewHolder ->
                holder.bindTo(item)
        }
    }

    private inner class TimeViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val time_textView = view.findViewById<TextView>(R.id.time_textView)

        fun bindTo(item: Item){
            // A null lastUpdateTime falls back to the clock at bind time, so the shown time moves
            // forward on each rebind.
            val timeText = lastTimeDateFormat.format(Date(item.lastUpdateTime ?: System.currentTimeMillis()))
            time_textView.text = context.getString(R.string.order_last_search_time,timeText)
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val plate_type_textView = view.findViewById<TextView>(R.id.plate_type_textView)
        val stock_name_textView = view.findViewById<TextView>(R.id.stock_name_textView)
        val quantity_textView = view.findViewById<TextView>(R.id.quantity_textView)
        val roi_value_textView = view.findViewById<TextView>(R.id.roi_value_textView)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while a row is being removed or before layout, and
                // getItem would then fail, so the tap is dropped.
                if(adapterPosition == RecyclerView.NO_POSITION){
                    return@setOnClickListener
                }
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }

        fun bindTo(item: Item){
            plate_type_textView.text = item.kind?.description ?: defaultString
            stock_name_textView.text = item.stock.name
            quantity_textView.text = item.quantity.toNumberFormat()
            // The rate is formatted as stored and a percent sign is appended.
            roi_value_textView.text = "${numberFormat.format(item.rateOfReturn)}%"
            // NaN fails all three comparisons, so it reaches the else branch and is shown in
            // white.
            val color = when{
                item.rateOfReturn > 0.0 -> {
                    redColor
                }
                item.rateOfReturn == 0.0 -> {
                    whiteColor
                }
                item.rateOfReturn < 0.0 -> {
                    greenColor
                }
                else -> {
                    whiteColor
                }
            }
            roi_value_textView.setTextColor(color)

        }
    }

}
