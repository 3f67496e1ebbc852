/*
 * Adapter for a RecyclerView list that shows money receivable and payable, plus a row with the
 * last query time. Each Item's Type decides its layout in getItemViewType. onCreateViewHolder
 * inflates the matching holder for that layout, and onBindViewHolder sends the item to that
 * holder's bindTo. Item rows turn a signed amount into a receivable or payable label with its
 * colour, and turn ROC-year date strings into Gregorian dates. The date formats, strings and
 * colours are each created once per adapter on first use, and every holder shares them.
 */
package com.privovio.capitalorder.view.inoutmoney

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
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class InOutMoneyAdapter(
    val context: Context,
) : ListAdapter<InOutMoneyAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Chooses which of the two row layouts an Item is drawn with.
     */
    sealed class Type {
        object Item : Type()
        object Time : Type()
    }

    /**
     * One class serves both row kinds: Time rows read only lastUpdateTime, and Item rows read the
     * other fields. Dates arrive as seven digits in yyyMMdd form with an ROC year, such as
     * "1130229", and money arrives as a signed integer string.
     */
    data class Item(
        val type: Type,
        val dealDate: String = "", // 成交日
        val settlementDate: String = "",    // 交割日
        val money: String = "",
        val currency: String = "",
        val lastUpdateTime: Long? = null
    )

    companion object {
        /**
         * Both checks use data-class equality, so if any field changes, DiffUtil treats the row as
         * a different item and removes and inserts it instead of rebinding it in place.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val lastTimeDateFormat : SimpleDateFormat by lazy { SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.TAIWAN) }
    /**
     * Its parse result is thrown away; it only makes input that does not fit the pattern, such as
     * an empty string, fall into the ParseException branch.
     */
    private val parseDateFormat : SimpleDateFormat by lazy { SimpleDateFormat("yyyMMdd", Locale.TAIWAN) }
    private val showDateFormat : SimpleDateFormat by lazy { SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN) }

    private val defaultString by lazy { context.getString(R.string.order_default_value) }
    private val receivableString : String by lazy { context.getString(R.string.order_receivable) }  //應收
    private val payableString : String by lazy { context.getString(R.string.order_payable) }   //應付
    private val dealDateString by lazy { context.getString(R.string.order_deal_date) }
    private val settlementDateString by lazy { context.getString(R.string.order_settlement_date) }

    private val dollarString by lazy { context.getString(R.string.order_dollar) }

    private val pinkColor by lazy {
        ContextCompat.getColor(
            context,
            R.color.order_pig_pink
        )
    }
    private val yellowColor by lazy {
        ContextCompat.getColor(
            context,
            R.color.order_wheat
        )
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can switch on it
     * directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position).type) {
            is Type.Item -> R.layout.order_item_in_out_money
            is Type.Time -> R.layout.order_item_in_out_money_time
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.order_item_in_out_money -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.order_item_in_out_money, parent, false)
                ItemViewHolder(view)
            }
            R.layout.order_item_in_out_money_time -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.order_item_in_out_money_time, parent, false)
                TimeViewHolder(view)
            }
            else -> throw IllegalArgumentException("未知類型")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when(holder) {
            is ItemViewHolder -> holder.bindTo(item)
            is TimeViewHolder -> holder.bindTo(item)
        }
    }

    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val state_textView = view.findViewById<TextView>(R.id.state_textView)
        val deal_day_textView = view.findViewById<TextView>(R.id.deal_day_textView)
        val settlement_day_textView = view.findViewById<TextView>(R.id.settlement_day_textView)
        val money_textView = view.findViewById<TextView>(R.id.money_textView)

        /**
         * A leading minus marks a payable amount, shown in yellow, and anything else is
         * receivable, shown in pink. The minus is removed so the amount always shows without a
         * sign: "-1500" gives the payable label and "1500" goes on to be formatted.
         */
        fun bindTo(item: Item) {
            var money = item.money

            if (money.startsWith("-")) {
                money = money.replaceFirst("-", "")
                state_textView.text = payableString
                state_textView.setTextColor(yellowColor)
            } else {
                state_textView.text = receivableString
                state_textView.setTextColor(pinkColor)
            }
            // toIntOrNull yields null for decimals such as "12.5" or values outside Int range, and
            // those rows show 0.
            money_textView.text = "${item.currency}  ${
                (money.toIntOrNull()?.toNumberFormat() ?: 0)
            }$dollarString"
            setDealDate(deal_day_textView, item.dealDate)
            setDealDate(settlement_day_textView, item.settlementDate)
        }

        /**
         * Trace: "1130229" gives year 113 + 1911 = 2024, which builds "2024/02/29", then parses
         * and formats back to "2024/02/29". A failed parse or null result shows the default
         * placeholder.
         */
        private fun setDealDate(textView: TextView, time: String) {
            val timeString = try {
                val calendar = GregorianCalendar.getInstance()
                parseDateFormat.parse(time) ?: throw NullPointerException()
                // ROC (Minguo) year to Gregorian year, applied before the date is built so the
                // Gregorian leap-year rules decide whether February 29 exists
                val gregorianYear = (time.substring(0, 3).toIntOrNull() ?: throw NullPointerException()) + 1911
                // SimpleDateFormat is lenient by default, so an impossible day does not fail here:
                // "1120229" builds 2023/02/29, which rolls over and shows as 2023/03/01.
                calendar.time = showDateFormat.parse("$gregorianYear/${time.substring(3, 5)}/${time.substring(5)}") ?: throw NullPointerException()
                showDateFormat.format(calendar.time)
            } catch (e: ParseException) {
                defaultString
            } catch (e: NullPointerException) {
                defaultString
            }
            // The label is picked by the TextView's id, which lets one helper fill both the
            // deal-date and settlement-date fields.
            if (textView.id == R.id.deal_day_textView) {
                textView.text = "$dealDateString  $timeString"
            } else {
                textView.text = "$settlementDateString  $timeString"
            }
        }
    }

    private inner class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time_textView = view.findViewById<TextView>(R.id.time_textView)

        /**
         * When lastUpdateTime is null, the current time at bind is used, so every rebind of such a
         * row shows a new time.
         */
        fun bindTo(item: Item) {
            time_textView.text = context.getString(R.string.order_last_search_time,
                lastTimeDateFormat.format(
                    Date(
                        item.lastUpdateTime ?: System.currentTimeMillis()
                    )
            ))
        }
    }
}
