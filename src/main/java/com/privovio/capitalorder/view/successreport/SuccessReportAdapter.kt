/*
 * Shows a list of deal records, plus rows that report when the data was last updated, in a
 * RecyclerView, using ListAdapter so that submitted lists are diffed by value. Each Item carries a
 * Type. getItemViewType maps that Type to a layout resource ID, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder routes the item to that holder's bindTo. Deal rows turn
 * raw string fields and enum codes into display text: a formatted price, a quantity with a unit, a
 * trade label built from side, plate type and delegate condition, and a colour by side. All labels
 * and colours are lazily resolved from the adapter's Context and then cached for the adapter's
 * lifetime.
 */
package com.privovio.capitalorder.view.successreport

import android.annotation.SuppressLint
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
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.moneyFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Context passed here is used for every string and colour lookup, so those values follow the
 * resources of this Context rather than the one a parent view supplies at inflation time.
 */
class SuccessReportAdapter(val context: Context) : ListAdapter<SuccessReportAdapter.Item, RecyclerView.ViewHolder>(
    DIFF_CALLBACK) {
    //==================================== Widget ========================================
    /**
     * item click
     */
    var onItemClick: ((Int, Item) -> Unit)? = null

    // ================================== define ==============================================
    companion object {
        /**
         * Item is a data class and both Type values are singletons, so equality compares every
         * field. Identity and content checks are therefore the same test: any changed field makes
         * DiffUtil treat the row as removed and re-inserted rather than changed in place.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = (oldItem == newItem)

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = (oldItem == newItem)
        }
    }

    /**
     * Chooses the row layout. Item rows use the deal fields of Item, and Time rows use only
     * lastUpdateTime.
     */
    sealed class Type {
        object Item : Type()
        object Time : Type()
    }

    /**
     * 上次更新資料 時間
     */
    private val lastTimeDateFormat: SimpleDateFormat by lazy {
        // Numeric pattern with date and time separated by two spaces, so a millisecond value
        // renders as digits only and the locale mainly affects digit formatting.
        SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.TAIWAN)
    }

    /**
     * Fallback text shown wherever a value cannot be parsed or no mapping matches. Every label
     * below is fetched once on first use and then reused, so later resource changes on the Context
     * are not picked up.
     */
    private val defaultString: String by lazy {
        context.getString(R.string.order_default_value)
    }

    private val unitStockString: String by lazy {
        context.getString(R.string.order_unit_stock)
    }

    private val unitLeafString: String by lazy {
        context.getString(R.string.order_unit_leaf)
    }

    private val oddLotString: String by lazy {
        context.getString(R.string.order_odd_lot)
    }

    /**
     * 現股買進
     */
    private val nowBuyString: String by lazy {
        context.getString(R.string.order_now_buy)
    }

    /**
     * 買進(委託融資買進)
     */
    private val delegateMarginTradeBuyString: String by lazy {
        context.getString(R.string.order_delegate_margin_trading_buy)
    }

    /**
     * 買進(委託融券賣出)
     */
    private val delegateShortSellingBuyString: String by lazy {
        context.getString(R.string.order_delegate_short_selling_buy)
    }

    /**
     * 融資買進
     */
    private val marginTradingBuyString: String by lazy {
        context.getString(R.string.order_margin_trading_buy)
    }

    /**
     * 融券賣出
     */
    private val shortSellingBuyString: String by lazy {
        context.getString(R.string.order_short_selling_buy)
    }

    /**
     * 定盤
     */
    private val fixPlateString: String by lazy {
        context.getString(R.string.order_fix_plate)
    }

    /**
     * 當沖買
     */
    private val bigMoneyBuyString: String by lazy {
        context.getString(R.string.order_big_money_buy)
    }

    /**
     * 現股賣出
     */
    private val nowSellString: String by lazy {
        context.getString(R.string.order_now_sell)
    }


    /**
     * 賣出(融資賣出)
     */
    private val marginTradingSellString: String by lazy {
        context.getString(R.string.order_margin_trading_sell)
    }

    /**
     * 賣出(融券賣出)
     */
    private val shortSellingSellString: String by lazy {
        context.getString(R.string.order_short_selling_sell)
    }

    /**
     * 賣出(委託融資賣出)
     */
    private val delegateMarginTradeSellString: String by lazy {
        context.getString(R.string.order_delegate_margin_trading_sell)
    }

    /**
     * 賣出(委託融券賣出)
     */
    private val delegateShortSellingSellString: String by lazy {
        context.getString(R.string.order_delegate_short_selling_sell)
    }

    /**
     * 賣出(借券賣出)
     */
    private val borrowShortSellingSellString: String by lazy {
        context.getString(R.string.order_borrow_short_selling_sell)
    }

    /**
     * 當沖賣出
     */
    private val bigMoneySellString: String by lazy {
        context.getString(R.string.order_big_money_sell)
    }

    /**
     * 現股當沖賣出(無券)
     */
    private val dayTradeNowSellString: String by lazy {
        context.getString(R.string.order_day_trade_now_sell)
    }

    /**
     * Side colours: red for buy, green for sell and white when the side is missing, as chosen in
     * setClassTypeColor.
     */
    private val redColor: Int by lazy {
        ContextCompat.getColor(context, R.color.order_cherry_red)
    }

    private val greenColor: Int by lazy {
        ContextCompat.getColor(context, R.color.order_kelly_green)
    }

    private val whiteColor: Int by lazy {
        ContextCompat.getColor(context, R.color.order_white)
    }

    /**
     * One row of the list. Every field has a default, so a Time row can be built from just type
     * and lastUpdateTime. Numeric values arrive as strings and are parsed only at bind time, where
     * unparseable text falls back to defaultString.
     */
    data class Item(
        val type: Type,
        val brokerId: String = "",
        val accountNo: String = "",
        val delegateBookId: String = "",
        val dealSerialNumber: String = "",
        val dealDate: String = "",
        val dealTime: String = "",
        val stockId: String = "",
        val stockName: String = "",
        val bs: BSType? = null,
        val plateType: PlateType? = null,
        val domesticDelegateCondition: DomesticDelegateConditionType? = null,
        val delegateCondition: DelegateConditionType? = null,
        val dealPrice: String = "",
        val dealQuantity: String = "",
        val source: String = "",
        val lastUpdateTime: Long? = null
    )

    /**
     * Layout resource IDs double as view type numbers, so onCreateViewHolder can compare viewType
     * directly against the layout it must inflate.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        Type.Item -> R.layout.order_item_success_report
        Type.Time -> R.layout.order_item_success_report_time
    }

    /**
     * Inflates into the parent without attaching, which RecyclerView requires. A view type that
     * matches neither layout throws, and that can only happen if getItemViewType gains a new
     * branch without a matching one here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        viewType == R.layout.order_item_success_report -> {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.order_item_success_report, parent, false)
            ItemViewHolder(view)
        }

        viewType == R.layout.order_item_success_report_time -> {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.order_item_success_report_time, parent, false)
            TimeViewHolder(view)
        }

        else -> throw IllegalArgumentException("未知類型")
    }

    /**
     * Dispatches on the holder class, which always matches the item's Type because both derive
     * from the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ItemViewHolder -> {
                holder.bindTo(item)
            }

            is TimeViewHolder -> {
                holder.bindTo(item)
            }
        }
    }

    /**
     * Holds the deal-row views, which are looked up once at construction and reused on every
     * rebind.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val class_type_textView: TextView = view.findViewById(R.id.class_type_textView)
        val quantity_textView: TextView = view.findViewById(R.id.quantity_textView)
        val price_textView: TextView = view.findViewById(R.id.price_textView)
        val stock_textView: TextView = view.findViewById(R.id.stock_textView)

        init {
            itemView.setOnClickListener {
                // A holder can be clicked after its item has been removed but before layout
                // finishes. Its position is then NO_POSITION, and getItem would fail on it.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Reads the item at the current adapter position rather than one captured at bind
                // time, so the callback receives the row as it is now. No listener means the click
                // is ignored. Time rows set no listener at all.
                onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindTo(item: Item) {
            // Code and name separated by two spaces, with empty defaults giving just the spaces.
            stock_textView.text = "${item.stockId}  ${item.stockName}"
            // Each setter reads only the item and writes one view, so the order of these calls
            // does not matter. Every view is written on each bind, so a recycled holder keeps no
            // text from its previous row.
            setStockQuantity(item)
            setPrice(item)
            setClassTypeName(item)
            setClassTypeColor(item)
        }

        private fun setPrice(item: Item) {
            val price = item.dealPrice
            // A value that is not a number, such as "" or "abc", skips formatting and shows
            // defaultString. A null result from moneyFormat also falls back to defaultString.
            price_textView.text = price.toDoubleOrNull()?.let {
                moneyFormat.format(it) ?: defaultString
            } ?: defaultString
        }

        private fun setStockQuantity(item: Item) {
            val quantity = item.dealQuantity
            val plateType = item.plateType

            // The quantity must parse as an Int. A value such as "1000.5" or one beyond Int range
            // gives defaultString, but the unit suffix is still appended, for example
            // defaultString followed by unitLeafString.
            val value = when (plateType) {
                // Normal, AfterPlate and BigMoney quantities arrive in shares and are shown in board
                // lots: integer division by 1000 truncates, so "2500" shows as 2 lots and "999"
                // shows as 0 lots with the remainder dropped.
                PlateType.Normal,    // 盤中交易需要除1000，以張為單位
                PlateType.AfterPlate,
                PlateType.BigMoney -> {
                    (quantity.toIntOrNull()?.div(1000)?.toNumberFormat() ?: defaultString) + unitLeafString
                }

                // Odd-lot quantities are shown as they arrive, in shares, with the share unit. For
                // example, "350" shows as 350 in number format plus unitStockString.
                PlateType.Zero ->
                    (quantity.toIntOrNull()?.toNumberFormat() ?: defaultString) + unitStockString

                else ->
                    defaultString
            }
            quantity_textView.text = value
        }

        /**
         * 設定交易名稱
         */
        private fun setClassTypeName(item: Item) {
            // The label is picked by a three-level lookup: side, then plate type, then domestic
            // delegate condition. Any combination without a branch, including a null at any level,
            // yields defaultString. The delegateCondition field of Item plays no part here.
            val name = when (item.bs) {
                BSType.Buy -> {
                    // For buys, Normal has five labelled conditions. Zero and BigMoney recognise
                    // only Money. AfterPlate reuses the Normal labels with fixPlateString
                    // prepended.
                    when (item.plateType) {
                        /**
                         * 盤中交易
                         */
                        PlateType.Normal -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股購買
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    nowBuyString
                                }

                                /**
                                 * 委託融資買進
                                 */
                                DomesticDelegateConditionType.DelegateMargeTrade -> {
                                    delegateMarginTradeBuyString
                                }

                                /**
                                 * 委託融券賣出
                                 */
                                DomesticDelegateConditionType.DelegateShortTrade -> {
                                    delegateShortSellingBuyString
                                }

                                /**
                                 * 融資融券
                                 */
                                DomesticDelegateConditionType.MargeTrade -> {
                                    marginTradingBuyString
                                }

                                /**
                                 * 融券賣出
                                 */
                                DomesticDelegateConditionType.ShortSell -> {
                                    shortSellingBuyString
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        // Odd-lot buys only have a label for Money, built by putting oddLotString
                        // in front of the plain buy label.
                        PlateType.Zero -> {
                            when (item.domesticDelegateCondition) {
                                DomesticDelegateConditionType.Money -> {
                                    "$oddLotString$nowBuyString"
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        // Same five conditions as the Normal branch, each prefixed with
                        // fixPlateString. A condition missing here but present under Normal falls
                        // to defaultString.
                        PlateType.AfterPlate -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股購買
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    "$fixPlateString$nowBuyString"
                                }

                                /**
                                 * 委託融資買進
                                 */
                                DomesticDelegateConditionType.DelegateMargeTrade -> {
                                    "$fixPlateString$delegateMarginTradeBuyString"
                                }

                                /**
                                 * 委託融券賣出
                                 */
                                DomesticDelegateConditionType.DelegateShortTrade -> {
                                    "$fixPlateString$delegateShortSellingBuyString"
                                }

                                /**
                                 * 融資融券
                                 */
                                DomesticDelegateConditionType.MargeTrade -> {
                                    "$fixPlateString$marginTradingBuyString"
                                }

                                /**
                                 * 融券賣出
                                 */
                                DomesticDelegateConditionType.ShortSell -> {
                                    "$fixPlateString$shortSellingBuyString"
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        // BigMoney uses its own buy label rather than a prefixed one, and only for
                        // Money.
                        PlateType.BigMoney -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股購買
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    bigMoneyBuyString
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        else -> defaultString
                    }
                }

                // Sells mirror the buy tree, but Normal also recognises the two borrow conditions
                // and NoTicketSell, which have no after-plate or odd-lot counterparts.
                BSType.Sell -> {
                    when (item.plateType) {
                        /**
                         * 盤中交易
                         */
                        PlateType.Normal -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股賣出
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    nowSellString
                                }

                                /**
                                 * 委託融資賣出
                                 */
                                DomesticDelegateConditionType.DelegateMargeTrade -> {
                                    delegateMarginTradeSellString
                                }

                                /**
                                 * 委託融券賣出
                                 */
                                DomesticDelegateConditionType.DelegateShortTrade -> {
                                    delegateShortSellingSellString
                                }

                                /**
                                 * 融資融券
                                 */
                                DomesticDelegateConditionType.MargeTrade -> {
                                    marginTradingSellString
                                }

                                /**
                                 * 融券賣出
                                 */
                                DomesticDelegateConditionType.ShortSell -> {
                                    shortSellingSellString
                                }

                                /**
                                 * 普通借券賣出
                                 */
                                DomesticDelegateConditionType.NormalBorrowTicketStrategy -> {
                                    borrowShortSellingSellString
                                }

                                /**
                                 * 特殊借券賣出
                                 */
                                DomesticDelegateConditionType.NotNormalBorrowTicketStrategy -> {
                                    // Both borrow conditions share one label, so the text does not
                                    // tell them apart.
                                    borrowShortSellingSellString
                                }

                                /**
                                 * 現股無券當沖
                                 */
                                DomesticDelegateConditionType.NoTicketSell -> {
                                    dayTradeNowSellString
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        // Odd-lot sells only have a label for Money, shown as oddLotString
                        // followed by the plain sell label.
                        PlateType.Zero -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股購買
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    "$oddLotString$nowSellString"
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        // Only the five conditions shared with buys are prefixed here. The borrow
                        // and NoTicketSell conditions reach defaultString under AfterPlate.
                        PlateType.AfterPlate -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股賣出
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    "$fixPlateString$nowSellString"
                                }

                                /**
                                 * 委託融資賣出
                                 */
                                DomesticDelegateConditionType.DelegateMargeTrade -> {
                                    "$fixPlateString$delegateMarginTradeSellString"
                                }

                                /**
                                 * 委託融券賣出
                                 */
                                DomesticDelegateConditionType.DelegateShortTrade -> {
                                    "$fixPlateString$delegateShortSellingSellString"
                                }

                                /**
                                 * 融資融券
                                 */
                                DomesticDelegateConditionType.MargeTrade -> {
                                    "$fixPlateString$marginTradingSellString"
                                }

                                /**
                                 * 融券賣出
                                 */
                                DomesticDelegateConditionType.ShortSell -> {
                                    "$fixPlateString$shortSellingSellString"
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        // Only Money maps to the BigMoney sell label. Every other condition shows
                        // defaultString.
                        PlateType.BigMoney -> {
                            when (item.domesticDelegateCondition) {
                                /**
                                 * 現股購買
                                 */
                                DomesticDelegateConditionType.Money -> {
                                    bigMoneySellString
                                }

                                else -> {
                                    defaultString
                                }
                            }
                        }

                        else -> defaultString
                    }
                }

                else -> defaultString
            }

            class_type_textView.text = name
        }

        /**
         * 買的文字顏色為紅色，賣的文字顏色為綠色
         */
        private fun setClassTypeColor(item: Item) {
            // Only the side decides the colour, so a row whose label fell back to defaultString is
            // still red or green when bs is set.
            val color = when (item.bs) {
                BSType.Buy -> {
                    redColor
                }

                BSType.Sell -> {
                    greenColor
                }

                else -> {
                    whiteColor
                }
            }

            class_type_textView.setTextColor(color)
        }
    }

    /**
     * Renders the last-update row. It has no click listener, so only deal rows ever reach
     * onItemClick.
     */
    private inner class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time_textView = view.findViewById<TextView>(R.id.time_textView)

        fun bindTo(item: Item) {
            // A null lastUpdateTime is replaced by the clock at bind time, so such a row shows a
            // new time each time it is rebound, for example after scrolling back into view.
            val date = lastTimeDateFormat.format(
                Date(item.lastUpdateTime ?: System.currentTimeMillis())
            )
            // The formatted date is passed as the format argument of order_last_search_time, so
            // where it appears depends on that string resource's placeholder.
            time_textView.text = context.getString(R.string.order_last_search_time, date)
        }
    }
}
