/*
 * Shows a list of order records, plus rows stating when the list was last queried, in a
 * RecyclerView through a ListAdapter. Each Item's Type picks a layout resource id. That id also
 * serves as the view type, so onCreateViewHolder inflates the matching layout and onBindViewHolder
 * hands the item to the holder of that kind. ItemViewHolder turns the side, plate type, condition,
 * price type and order state into label text and colors, using strings and colors loaded lazily
 * from the adapter's context. Row clicks reach callers through onItemClick, while TimeViewHolder
 * only formats a timestamp.
 */
package com.privovio.capitalorder.view.delegatereport

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.orStockDefault
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DelegateState
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.moneyFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The context is kept for the adapter's lifetime because every lazy label and color below is
 * resolved from it on first use. Lists are supplied through the inherited ListAdapter methods, and
 * the diffing rule is DIFF_CALLBACK.
 */
class DelegateReportAdapter(val context: Context) :
    ListAdapter<DelegateReportAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Both checks use data-class equality over every field of Item. An item whose state or
         * quantity changed is therefore treated as a different item, and the diff reports it as
         * removed and inserted rather than changed in place.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Item> =
            object : DiffUtil.ItemCallback<Item>() {
                // Two items count as the same row only when every constructor property is equal,
                // including type and lastUpdateTime.
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem == newItem
                }

                // This check only runs for pairs that areItemsTheSame already found equal, so it
                // returns true whenever it is reached.
                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem == newItem
                }
            }
    }

    /**
     * The pattern gives a four-digit year, a slash-separated month and day, and a 24-hour time
     * with seconds, using the device's default locale. It is built on the first time-row bind and
     * then reused.
     */
    private val lastTimeDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    }
    /**
     * Fallback text for any side, plate, condition, price type or state combination that the when
     * blocks below do not map. Like every lazy label here, it is read from resources once and
     * cached for the adapter's lifetime.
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
    /**
     * Used as a prefix before the plain buy or sell label for Zero plate orders, for example
     * oddLotString followed by nowBuyString.
     */
    private val oddLotString: String by lazy {
        context.getString(R.string.order_odd_lot)
    }
    private val nowBuyString: String by lazy {
        context.getString(R.string.order_now_buy)
    }
    private val delegateMarginTradeBuyString: String by lazy {
        context.getString(R.string.order_delegate_margin_trading_buy)
    }
    private val delegateShortSellingBuyString: String by lazy {
        context.getString(R.string.order_delegate_short_selling_buy)
    }
    private val marginTradingBuyString: String by lazy {
        context.getString(R.string.order_margin_trading_buy)
    }
    private val shortSellingBuyString: String by lazy {
        context.getString(R.string.order_short_selling_buy)
    }
    /**
     * Serves two roles: it is the whole price text for AfterPlate orders, and it is the prefix
     * that turns normal buy and sell labels into their AfterPlate forms.
     */
    private val fixPlateString: String by lazy {
        context.getString(R.string.order_fix_plate)
    }
    private val bigMoneyBuyString: String by lazy {
        context.getString(R.string.order_big_money_buy)
    }
    private val nowSellString: String by lazy {
        context.getString(R.string.order_now_sell)
    }
    private val marginTradingSellString: String by lazy {
        context.getString(R.string.order_margin_trading_sell)
    }
    private val shortSellingSellString: String by lazy {
        context.getString(R.string.order_short_selling_sell)
    }
    private val delegateMarginTradeSellString: String by lazy {
        context.getString(R.string.order_delegate_margin_trading_sell)
    }
    private val delegateShortSellingSellString: String by lazy {
        context.getString(R.string.order_delegate_short_selling_sell)
    }
    private val borrowShortSellingSellString: String by lazy {
        context.getString(R.string.order_borrow_short_selling_sell)
    }
    private val bigMoneySellString: String by lazy {
        context.getString(R.string.order_big_money_sell)
    }
    /**
     * Shown only for a Normal plate sell whose condition is NoTicketSell.
     */
    private val dayTradeNowSellString: String by lazy {
        context.getString(R.string.order_day_trade_now_sell)
    }
    private val notDealString: String by lazy {
        context.getString(R.string.order_not_deal)
    }
    private val allDealSellString: String by lazy {
        context.getString(R.string.order_all_deal)
    }
    private val deleteOrderSuccessString: String by lazy {
        context.getString(R.string.order_delete_order_success)
    }
    private val partOfSuccessString: String by lazy {
        context.getString(R.string.order_part_of_success)
    }
    private val delegateFail: String by lazy {
        context.getString(R.string.order_delegate_fail)
    }
    private val cancelFail: String by lazy {
        context.getString(R.string.order_cancel_fail)
    }
    /**
     * One shared label covers all three DynamicReturn states, so those states look the same in the
     * list.
     */
    private val dynamicFallBack: String by lazy {
        context.getString(R.string.order_dynamic_fall_back_order)
    }
    private val deleteAndChangeString: String by lazy {
        context.getString(R.string.order_delete_and_change)
    }
    private val marketPriceString: String by lazy {
        context.getString(R.string.order_market_price)
    }
    /**
     * Buy rows are red and sell rows are green, through setClassTypeColor. These lazy
     * ColorStateLists are reused for both text color and the state label's background tint.
     */
    private val redColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.order_cherry_red))
    }
    private val greenColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.order_kelly_green))
    }
    private val whiteColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.order_white))
    }
    private val pinkColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.order_pig_pink))
    }
    private val yellowColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.order_wheat))
    }

    /**
     * Stays null until a caller sets it, and while it is null, taps on item rows do nothing. Time
     * rows never call it, because only ItemViewHolder installs a click listener.
     */
    var onItemClick: ((position: Int, data: Item) -> Unit)? = null

    /**
     * 類型
     */
    sealed class Type {
        //資料
        object Item : Type()

        //時間
        object Time : Type()
    }

    /**
     * Every setter below writes all of the view properties it owns on each bind. This matters
     * because holders are recycled: a skipped property would keep the color, visibility or text of
     * a previously bound order.
     */
    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val class_type_textView: TextView = view.findViewById(R.id.class_type_textView)
        val quantity_textView: TextView = view.findViewById(R.id.quantity_textView)
        val price_textView: TextView = view.findViewById(R.id.price_textView)
        val name_textView: TextView = view.findViewById(R.id.name_textView)
        val state_textView: TextView = view.findViewById(R.id.state_textView)
        val reserve_textView: TextView = view.findViewById(R.id.reserve_textView)
        val delete_and_change_hint_textView: TextView =
            view.findViewById(R.id.delete_and_change_hint_textView)

        /**
         * The listener is installed once per holder and reads the position when the tap happens. A
         * recycled holder therefore reports the item it currently shows, not the one it was
         * created for.
         */
        init {
            // 點擊事件
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION arrives when the row is being removed or the adapter's data is
                // pending an update. In that case getItem would have no valid index, so the tap is
                // dropped.
                if (position != RecyclerView.NO_POSITION) {
                    val data = getItem(position)
                    onItemClick?.invoke(position, data)
                }
            }
        }

        /**
         * setClassTypeName and setClassTypeColor both branch on item.bs, so the label and its
         * color always agree on side.
         */
        fun bindTo(item: Item) {
            setClassTypeName(item)
            setClassTypeColor(item)
            setStockQuantity(item)
            setPrice(item)
            name_textView.text = item.stockName
            setDelegateState(item)
            setHint(item)
        }

        /**
         * 設定價格文字顯示
         */
        private fun setPrice(item: Item) {
            // Parsed before branching but only used for Limit orders. A non-numeric price such as
            // an empty string yields null.
            val price = item.delegatePrice.toDoubleOrNull()
            // The plate check comes first, so an AfterPlate order shows the fixed-plate label
            // whatever its priceType.
            if (item.plateType == PlateType.AfterPlate) {
                price_textView.text = fixPlateString
                price_textView.setTextColor(whiteColor)
            } else {
                // Market orders show a yellow label instead of a number. Limit orders show the
                // formatted price in white, and a null or other price type shows the default
                // string.
                if (item.priceType == PriceType.Market) {
                    price_textView.text = marketPriceString
                    price_textView.setTextColor(yellowColor)
                } else if (item.priceType == PriceType.Limit) {
                    val priceString = price?.let { moneyFormat.format(it) }
                    // When delegatePrice did not parse, the null priceString is passed to
                    // orStockDefault. A parsed price is formatted with moneyFormat.
                    price_textView.text = priceString.orStockDefault()
                    price_textView.setTextColor(whiteColor)
                } else {
                    price_textView.text = defaultString
                    price_textView.setTextColor(whiteColor)
                }
            }
        }

        /**
         * 設定委託單據狀態
         */
        private fun setDelegateState(item: Item) {
            // A null delegateState, or any state not listed, lands in the else branch: default
            // text in white, with the reserve marker hidden.
            when (item.delegateState) {
                /** 委託狀態 */
                DelegateState.DelegateSuccess -> {
                    state_textView.text = notDealString
                    state_textView.setTextColor(pinkColor)
                    state_textView.backgroundTintList = pinkColor
                    reserve_textView.isVisible = false
                }
                DelegateState.CancelFail -> {
                    state_textView.text = cancelFail
                    state_textView.setTextColor(pinkColor)
                    state_textView.backgroundTintList = pinkColor
                    reserve_textView.isVisible = false
                }
                // Reserved orders share the not-dealt text and pink styling of DelegateSuccess.
                // Only the reserve_textView marker tells the two apart.
                DelegateState.Reserve -> {
                    state_textView.text = notDealString
                    state_textView.setTextColor(pinkColor)
                    state_textView.backgroundTintList = pinkColor
                    reserve_textView.isVisible = true
                }
                DelegateState.AllDeal -> {
                    state_textView.text = allDealSellString
                    state_textView.setTextColor(yellowColor)
                    state_textView.backgroundTintList = yellowColor
                    reserve_textView.isVisible = false
                }
                DelegateState.AllCancel -> {
                    state_textView.text = deleteOrderSuccessString
                    state_textView.setTextColor(whiteColor)
                    state_textView.backgroundTintList = whiteColor
                    reserve_textView.isVisible = false
                }
                // Both partial-deal states show the same text. White marks one whose remainder has
                // already been canceled, and pink marks one whose remainder can still be canceled.
                // The pink one also gets the delete-and-change hint in setHint.
                DelegateState.PartOfDealOtherHasCanceled -> {
                    state_textView.text = partOfSuccessString
                    state_textView.setTextColor(whiteColor)
                    state_textView.backgroundTintList = whiteColor
                    reserve_textView.isVisible = false
                }
                DelegateState.PartOfDealOtherCanCancel -> {
                    state_textView.text = partOfSuccessString
                    state_textView.setTextColor(pinkColor)
                    state_textView.backgroundTintList = pinkColor
                    reserve_textView.isVisible = false
                }
                DelegateState.DelegateFail -> {
                    state_textView.text = delegateFail
                    state_textView.setTextColor(whiteColor)
                    state_textView.backgroundTintList = whiteColor
                    reserve_textView.isVisible = false
                }

                /** 動態回電 */
                DelegateState.DynamicReturn.AllCancel, DelegateState.DynamicReturn.PartSuccessOtherCanCancel, DelegateState.DynamicReturn.PartSuccess -> {
                    state_textView.text = dynamicFallBack
                    state_textView.setTextColor(whiteColor)
                    state_textView.backgroundTintList = whiteColor
                    reserve_textView.isVisible = false
                }
                else -> {
                    state_textView.text = defaultString
                    state_textView.setTextColor(whiteColor)
                    state_textView.backgroundTintList = whiteColor
                    reserve_textView.isVisible = false
                }
            }
        }

        /**
         * 設定股票張數文字顯示
         */
        private fun setStockQuantity(item: Item) {
            // The quantity stays a string. Normal and AfterPlate plates treat it as a share count
            // and show whole lots by integer division by 1000, so "3000" becomes 3 followed by
            // unitLeafString, and "2500" becomes 2 (the remainder is dropped). Zero plate shows
            // the raw count with unitStockString, so "500" becomes 500 followed by it.
            val quantity = item.validDelegateQuantity
            val quantityString = when (item.plateType) {
                PlateType.Normal -> "${quantity.toIntOrNull()?.div(1000)}$unitLeafString"
                PlateType.Zero -> "$quantity$unitStockString"
                PlateType.AfterPlate -> "${quantity.toIntOrNull()?.div(1000)}$unitLeafString"
                else -> quantity
            }
            quantity_textView.text = quantityString
        }

        /**
         * 設定字體顏色
         */
        private fun setClassTypeColor(item: Item) {
            // A null side falls through to white, matching the default label that setClassTypeName
            // shows for it.
            val color = when (item.bs) {
                BSType.Buy -> redColor
                BSType.Sell -> greenColor
                else -> whiteColor
            }
            class_type_textView.setTextColor(color)
        }

        /**
         * 名稱顯示
         */
        private fun setClassTypeName(item: Item) {
            // The label is chosen by side, then plate type, then domestic condition. Any null or
            // unmapped value at any level gives defaultString. For example, Sell with AfterPlate
            // and MargeTrade gives fixPlateString followed by marginTradingSellString.
            val delegate = when (item.bs) {
                BSType.Buy -> {
                    when (item.plateType) {
                        PlateType.Normal -> {
                            when (item.domesticDelegateCondition) {
                                //盤中現股買入
                                DomesticDelegateConditionType.Money -> nowBuyString
                                //融資委買
                                DomesticDelegateConditionType.DelegateMargeTrade -> delegateMarginTradeBuyString
                                DomesticDelegateConditionType.DelegateShortTrade -> delegateShortSellingBuyString
                                //融資買進
                                DomesticDelegateConditionType.MargeTrade -> marginTradingBuyString
                                DomesticDelegateConditionType.ShortSell -> shortSellingBuyString
                                else -> defaultString
                            }
                        }
                        // For Zero and BigMoney plates, only the Money condition has a label;
                        // every other condition shows the default string.
                        PlateType.Zero -> {
                            if (item.domesticDelegateCondition == DomesticDelegateConditionType.Money) "$oddLotString$nowBuyString" else defaultString
                        }
                        PlateType.AfterPlate -> {
                            when (item.domesticDelegateCondition) {
                                //盤後現股買入
                                DomesticDelegateConditionType.Money -> "$fixPlateString$nowBuyString"
                                //盤後融資委買
                                DomesticDelegateConditionType.DelegateMargeTrade -> "$fixPlateString$delegateMarginTradeBuyString"
                                DomesticDelegateConditionType.DelegateShortTrade -> "$fixPlateString$delegateShortSellingBuyString"
                                //盤後融資買進
                                DomesticDelegateConditionType.MargeTrade -> "$fixPlateString$marginTradingBuyString"
                                DomesticDelegateConditionType.ShortSell -> "$fixPlateString$shortSellingBuyString"
                                else -> defaultString
                            }
                        }
                        PlateType.BigMoney -> {
                            if (item.domesticDelegateCondition == DomesticDelegateConditionType.Money) bigMoneyBuyString else defaultString
                        }
                        else -> defaultString
                    }
                }
                // Sell has more Normal-plate cases than buy: both borrow strategies share one
                // label, and NoTicketSell maps to the day-trade sell label. None of these three
                // conditions is mapped under Zero, AfterPlate or BigMoney, so they show the
                // default string there.
                BSType.Sell -> {
                    when (item.plateType) {
                        PlateType.Normal -> {
                            when (item.domesticDelegateCondition) {
                                //盤中現股賣出
                                DomesticDelegateConditionType.Money -> nowSellString
                                //融資委賣
                                DomesticDelegateConditionType.DelegateMargeTrade -> delegateMarginTradeSellString
                                DomesticDelegateConditionType.DelegateShortTrade -> delegateShortSellingSellString
                                //融資賣出
                                DomesticDelegateConditionType.MargeTrade -> marginTradingSellString
                                //融券賣出
                                DomesticDelegateConditionType.ShortSell -> shortSellingSellString
                                //融券借券賣出(正常)
                                DomesticDelegateConditionType.NormalBorrowTicketStrategy -> borrowShortSellingSellString
                                //融券借券賣出(交易受限)
                                DomesticDelegateConditionType.NotNormalBorrowTicketStrategy -> borrowShortSellingSellString
                                //當沖當日立即賣出
                                DomesticDelegateConditionType.NoTicketSell -> dayTradeNowSellString
                                else -> defaultString
                            }
                        }
                        PlateType.Zero -> {
                            if (item.domesticDelegateCondition == DomesticDelegateConditionType.Money) "$oddLotString$nowSellString" else defaultString
                        }
                        PlateType.AfterPlate -> {
                            when (item.domesticDelegateCondition) {
                                //盤後現股賣出
                                DomesticDelegateConditionType.Money -> "$fixPlateString$nowSellString"
                                //盤後融資委賣
                                DomesticDelegateConditionType.DelegateMargeTrade -> "$fixPlateString$delegateMarginTradeSellString"
                                DomesticDelegateConditionType.DelegateShortTrade -> "$fixPlateString$delegateShortSellingSellString"
                                //盤後融資賣出
                                DomesticDelegateConditionType.MargeTrade -> "$fixPlateString$marginTradingSellString"
                                //盤後融券賣出
                                DomesticDelegateConditionType.ShortSell -> "$fixPlateString$shortSellingSellString"
                                else -> defaultString
                            }
                        }
                        PlateType.BigMoney -> {
                            if (item.domesticDelegateCondition == DomesticDelegateConditionType.Money) bigMoneySellString else defaultString
                        }
                        else -> defaultString
                    }
                }
                else -> defaultString
            }
            class_type_textView.text = delegate
        }

        /**
         * 刪除 & 改單提示，委託成功、預約下單、部分成功，需要顯示
         */
        private fun setHint(item: Item) {
            // The hint shows for exactly the three states styled pink in setDelegateState other
            // than CancelFail.
            val showHint =
                item.delegateState == DelegateState.DelegateSuccess ||
                        item.delegateState == DelegateState.Reserve ||
                        item.delegateState == DelegateState.PartOfDealOtherCanCancel
            // isInvisible keeps the hint's space in the layout when it is hidden, so rows with and
            // without the hint keep the same shape. The reserve marker instead uses isVisible,
            // which removes its space.
            delete_and_change_hint_textView.isInvisible = !showHint
        }
    }

    /**
     * Reads only lastUpdateTime from the item, so a Time row can carry nothing else.
     */
    private inner class TimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time_textView: TextView = view.findViewById(R.id.time_textView)
        fun bindTo(item: Item) {
            val time = item.lastUpdateTime
            // When lastUpdateTime is null, the current clock is shown, and it is read at bind
            // time. Rebinding the same item can therefore show a later time.
            val dateString = lastTimeDateFormat.format(Date(time ?: System.currentTimeMillis()))
            time_textView.text =
                context.getString(R.string.order_last_search_time, dateString)
        }
    }

    /**
     * One data class serves both row kinds. A Time row needs only type and lastUpdateTime, and
     * every other property has an empty or null default. Numeric fields stay strings and are
     * parsed only when a row is bound. Because equality covers every property, it also drives
     * DIFF_CALLBACK.
     */
    data class Item(
        val type: Type,
        val brokerId: String = "",
        val accountNo: String = "",
        val delegateBookId: String = "",
        val originalElectronicSerialNumber: String = "",
        val delegateState: DelegateState? = null,
        val delegateDate: String = "",
        val delegateTime: String = "",
        val dealBelongDate: String = "",
        val delegateValidDate: String = "",
        val stockId: String = "",
        val stockName: String = "",
        val bs: BSType? = null,
        val plateType: PlateType? = null,
        val domesticDelegateCondition: DomesticDelegateConditionType? = null,
        val delegateCondition: DelegateConditionType? = null,
        val priceType: PriceType? = null,
        val delegatePrice: String = "",
        val originalDelegatePrice: String = "",
        val validDelegateQuantity: String = "",
        val originalDelegateQuantity: String = "",
        val source: String = "",
        val reservePriceMark: ReservePriceMark? = null,
        val dealQuantity: String = "",
        val remainderQuantity: String = "",
        val lastUpdateTime: Long? = null
    )

    /**
     * The layout resource id doubles as the view type. The when over the sealed Type covers both
     * of its objects without an else, so every item maps to one of the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            Type.Item -> R.layout.order_item_delegate_report
            Type.Time -> R.layout.order_item_delegate_report_time
        }
    }

    /**
     * The viewType values here are exactly the layout ids that getItemViewType returns, so the
     * throwing branch is reached only if some other view type is ever produced.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.order_item_delegate_report -> ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_item_delegate_report, parent, false)
            )
            R.layout.order_item_delegate_report_time -> TimeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.order_item_delegate_report_time, parent, false)
            )
            else -> throw IllegalArgumentException("未知類型")
        }
    }

    /**
     * The holder's class follows from the view type of the same position, so an Item-type row
     * always reaches ItemViewHolder and a Time-type row always reaches TimeViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ItemViewHolder -> holder.bindTo(item)
            is TimeViewHolder -> holder.bindTo(item)
        }
    }

}
