/*
 * Shows one stock detail row in a RecyclerView: a candlestick, the close price, total and tick
 * volumes, the price and percentage change, the market time, a market and day-trading label, and a
 * warning badge. The adapter calls bind for a full bind or bindChange for a partial update. Both
 * store the listener, fill every view through bindItem, and then drive the two flash views from
 * the change flags. The three buttons are wired once in init and forward clicks through sendEvent
 * to whichever listener the latest bind stored. After recycle, clicks are dropped until the row is
 * bound again.
 */
package com.privovio.chipk.screen.stockbargainingchip.detail

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.feature.stocktradestatus.model.State

import java.text.ParseException

import kotlinx.android.synthetic.main.item_stock_detail.view.*

import module.FlashUtils
import module.StockUtils
import module.chipk.ColorCollection
import module.chipk.DateTimeConvert

/**
 * Click handlers are set only once per holder, so they must not capture row data. They read the
 * listener and adapter position at the moment of the click.
 */
class StockDetailViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_stock_detail)) {
    init {
        itemView.run {
            order_buy_button.setOnClickListener { sendEvent(StockDetailEvent.OrderBuy) }
            order_sell_button.setOnClickListener { sendEvent(StockDetailEvent.OrderSell) }
            photo_share_button.setOnClickListener { sendEvent(StockDetailEvent.SharedScreenshot) }
        }
    }

    interface EventListener {
        fun onEvent(viewHolder: StockDetailViewHolder, event: StockDetailEvent, position: Int)
    }

    /**
     * Replaced on every bind and cleared by recycle. While it is null, button clicks do nothing.
     */
    private var eventListener: EventListener? = null

    /**
     * 設定整條 item 的資訊
     */
    fun bind(detail: StockDetail, priceChanged: Boolean, volumeChanged: Boolean, eventListener: EventListener) {
        // The listener is stored before the views are filled, so a click after this point reaches
        // the current adapter's listener.
        this.eventListener = eventListener
        bindItem(detail)
        /**
         * 價格資訊當發生列表更新時就會閃爍
         */
        FlashUtils.flashOrCancelAnimation(priceChanged, itemView.price_flash_view)
        /**
         * 賣與買方報價資訊，當成交量有發生變動時就會閃爍
         */
        FlashUtils.flashOrCancelAnimation(priceChanged || volumeChanged, itemView.volume_flash_view)
    }

    /**
     * 設定整條 item 的資訊
     */
    fun bindChange(item: StockDetail, priceChanged: Boolean, volumeChanged: Boolean, eventListener: EventListener) {
        // Unlike bind, this path calls the flash helper only when a flag is true. A false flag
        // leaves whatever the flash view is currently doing untouched.
        this.eventListener = eventListener
        bindItem(item)
        /**
         * 價格資訊當發生列表更新時就會閃爍
         */
        with(itemView) {
            if (priceChanged) {
                FlashUtils.flashOrCancelAnimation(priceChanged, itemView.price_flash_view)
            }
        }

        /**
         * 賣與買方報價資訊，當成交量有發生變動時就會閃爍
         */
        with(itemView) {
            // The volume flash also fires on a price change alone. For example, priceChanged=true
            // and volumeChanged=false flashes both views.
            if (volumeChanged || priceChanged) {
                FlashUtils.flashOrCancelAnimation(priceChanged || volumeChanged, itemView.volume_flash_view)
            }
        }
    }

    private fun bindItem(item: StockDetail) {
        itemView.run {
            // The ceiling, lowest, open and close prices are passed positionally, so their order
            // must match the parameter order of drawPrice.
            stock_detail_candlestickView.drawPrice(
                    item.ceilingPrice,
                    item.lowestPrice,
                    item.openPrice,
                    item.closePrice
            )

            price_textView.text = StockUtils.formatPrice(item.closePrice)

            total_volume_textView.text = item.totalQty.toString()

            single_volume_textView.text = item.tickQty.toString()
            // The tick volume is coloured by the deal state, not by the quote change direction
            // used for the other price texts.
            single_volume_textView.setTextColor(item.dealState.color)

            /* 價格變動 */
            val priceChangeText = StockUtils.formatPriceChanged(
                    item.closePrice,
                    item.priceChange
            )
            val priceChangeText2 = "(${StockUtils.formatQuoteChanged(item.quoteChange)})"
            price_change_textView.text = priceChangeText
            price_change_percentage_textView.text = priceChangeText2
            // An unchanged quote yields resource 0, so no arrow is shown.
            quote_chanege_imageView.setImageResource(getQuoteChangeImgResId(item))

            setupQuoteChangeTextColor(item)

            setTime(item.marketTime)

            // Only the first state of each kind is used. Any later duplicates in states are
            // ignored.
            val market = item.states.filterIsInstance<State.Market>().firstOrNull()
            val dayTrading = item.states.filterIsInstance<State.DayTrading>().firstOrNull()

            val marketText = when (market) {
                State.Market.Twse -> "上市"
                State.Market.Tpex -> "上櫃"
                null -> ""
            }

            val dayTradingText = when (dayTrading) {
                State.DayTrading.Available, State.DayTrading.SuspensionBuyAfterSale -> "可當沖"
                State.DayTrading.NotAvailable -> "禁當沖"
                null -> ""
            }

            // Joins the labels only when both exist. For example, Twse with NotAvailable gives
            // "上市－禁當沖", Twse with no day-trading state gives "上市", and neither state gives an
            // empty label.
            val text = when {
                marketText.isEmpty() && dayTradingText.isEmpty() -> ""
                marketText.isEmpty() -> dayTradingText
                dayTradingText.isEmpty() -> marketText
                else -> marketText + "－" + dayTradingText
            }

            market_status_textView.text = text

            val attention = item.states.filterIsInstance<State.Attention>().firstOrNull()
            val disposition = item.states.filterIsInstance<State.Disposition>().firstOrNull()

            // Disposition wins over attention when a stock has both. Resource 0 removes the start
            // drawable, so an ordinary stock shows no icon.
            val (iconResId, statusText) = when {
                disposition != null -> R.drawable.icon_stock_execution to "處置股"
                attention != null -> R.drawable.icon_stock_notice to "注意股"
                else -> 0 to ""
            }

            market_warning_textView.text = statusText
            market_warning_textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        }
    }

    /**
     * Sets the text colour and background together, so a reused row never keeps a limit highlight
     * left over from another stock.
     */
    private fun setupQuoteChangeTextColor(item: StockDetail) {
        val textColor = getQuoteChangeColor(item = item)
        itemView.run {
            /* 漲跌顏色更新 */
            price_textView.setTextColor(textColor)
            price_change_textView.setTextColor(textColor)
            price_change_percentage_textView.setTextColor(textColor)

            // At a limit the price is drawn inverted: white text on a background of the up or down
            // colour.
            if (item.isLimitUpOrLimitDown()) {
                price_textView.setTextColor(Color.WHITE)
                price_textView.setBackgroundColor(textColor)
            } else {
                price_textView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun setTime(time: Long) {
        // A negative time shows the dash placeholder. Zero and above are formatted as real times.
        val dateTime = if (time >= 0) {
            // time 已是正確資訊
            val timeWithHourMinuteSecond = DateTimeConvert.GetFormatTime(unixTime_ = time, format_ = DateTimeConvert.TimeFormat.HourMinute)
            val timeWithYearMonthDay = DateTimeConvert.GetFormatTime(unixTime_ = time, format_ = DateTimeConvert.TimeFormat.YearMonthDay)
            // If weekday parsing throws ParseException, this blank is kept, giving text such as
            // "06/21 ( ) 02:00".
            var dayText = " "
            try {
                dayText = DateTimeConvert.ConvertToWeekDay(timeWithYearMonthDay, "yyyyMMdd")
            } catch (exception: ParseException) {
            }

            // 06/21 (六) 02:00 之類的格式
            "${DateTimeConvert.GetFormatTime(
                    unixTime_ = time,
                    format_ = DateTimeConvert.TimeFormat.MonthDayWithSlash
            )} ($dayText) $timeWithHourMinuteSecond"
        } else {
            // time無資訊, 表示只要顯示 --/-- (-) --:--
            "--/-- (-) --:--"
        }

        itemView.date_time_textView.text = dateTime
    }


    /**
     * 取得顯示漲跌指示箭頭的圖檔資源
     *
     * @param item the item
     * @return 顯示漲跌指示箭頭的圖檔資源
     */
    private fun getQuoteChangeImgResId(item: StockDetail): Int {
        return when {
            item.quoteChange > 0 -> {
                R.drawable.icon_mystock_up
            }
            item.quoteChange < 0 -> {
                R.drawable.icon_mystock_down
            }
            else -> {
                // 平盤的話, 不用圖示
                0
            }
        }
    }

    /**
     * 取得漲跌文字的顏色
     *
     * @param item the item
     * @return 漲跌文字的顏色
     */
    private fun getQuoteChangeColor(item: StockDetail): Int {
        // Flat quotes use white, which also becomes the limit background if isLimitUpOrLimitDown
        // is true at zero change.
        return when {
            item.quoteChange > 0 -> {
                ColorCollection.PRICE_GO_UP
            }
            item.quoteChange < 0 -> {
                ColorCollection.PRICE_GO_DOWN
            }
            else -> {
                Color.WHITE
            }
        }
    }

    /**
     * 事件發送
     * @param event [StockDetailEvent]
     */
    private fun sendEvent(event: StockDetailEvent) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending, and the
        // listener receives that value unchanged.
        eventListener?.onEvent(this, event, adapterPosition)
    }

    /**
     * 事件回收
     */
    fun recycle() {
        // Called when the holder is recycled, so a stale row cannot send events to a listener it
        // no longer belongs to.
        eventListener = null
    }
}
