/*
 * Shows a full-screen confirmation dialog that cannot be cancelled by back press or outside touch,
 * for a DelegateOrder passed in the fragment arguments, and lets the user confirm or cancel it.
 * onCreate hands the order to the view model, and onViewCreated reads it back from
 * viewModel.delegateOrder to fill each row through the set* helpers. Each helper leaves its view
 * as inflated when a field it needs is null. Confirm clicks are throttled and forwarded to
 * viewModel.delegate(). Lock, network-error and result events come back as LiveData observed in
 * onActivityCreated, and the result event is relayed to onDelegateComplete.
 */
package com.privovio.capitalorder.view.order.confirm

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.lockWindows
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.extension.toStockPriceFormat
import com.privovio.capitalorder.extension.unlockWindows
import com.privovio.capitalorder.model.WindowsLock
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.view.order.confirm.data.DelegateEvent
import com.privovio.capitalorder.view.order.confirm.data.DelegateOrder
import com.jakewharton.rxbinding3.view.clicks
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class OrderConfirmDialog : DialogFragment() {

    companion object {
        private const val ORDER = "order"

        /**
         * Stores the order under the same ORDER key that onCreate reads. Callers must build the
         * arguments here, because a dialog created without them throws as soon as onCreate runs.
         */
        internal fun createBundle(delegateOrder: DelegateOrder): Bundle {
            return Bundle().apply { putParcelable(ORDER, delegateOrder) }
        }

        /**
         * The fully qualified class name, used as the fragment's tag string.
         */
        val TAG = OrderConfirmDialog::class.java.name
    }

    private val viewModel: OrderConfirmViewModel by viewModel()
    /**
     * The host sets this callback. It receives every DelegateEvent that viewModel.delegateEvent
     * emits while the view is alive, and while it is null those results are dropped.
     */
    internal var onDelegateComplete: ((DelegateEvent) -> Unit)? = null

    //將字串資源寫進來
    private val wholeStockString: String by lazy { getString(R.string.order_whole_stock) }
    private val afterPlateString: String by lazy { getString(R.string.order_after_plate) }
    private val oddLotString: String by lazy { getString(R.string.order_odd_lot) }
    private val nowBuyString: String by lazy { getString(R.string.order_now_buy) }
    private val marginTradingBuyString: String by lazy { getString(R.string.order_margin_trading_buy) }
    private val shortSellingBuyString: String by lazy { getString(R.string.order_short_selling_buy) }
    private val nowSellString: String by lazy { getString(R.string.order_now_sell) }
    private val marginTradingSellString: String by lazy { getString(R.string.order_margin_trading_sell) }
    private val shortSellingSellString: String by lazy { getString(R.string.order_short_selling_sell) }
    private val fixPlateString: String by lazy { getString(R.string.order_fix_plate) }
    private val dayTradeNowSellString: String by lazy { getString(R.string.order_day_trade_now_sell) }
    /**
     * unitLeafString labels the whole-lot quantity that setQuantity divides by 1000, and
     * unitStockString labels the odd-lot share count, which is shown as is.
     */
    private val unitLeafString: String by lazy { getString(R.string.order_unit_leaf) }
    private val unitStockString: String by lazy { getString(R.string.order_unit_stock) }
    private val limitDownString: String by lazy { getString(R.string.order_limit_down) }
    private val limitUpString: String by lazy { getString(R.string.order_limit_up) }
    private val buyInString: String by lazy { getString(R.string.order_buy_in) }
    private val sellOutString: String by lazy { getString(R.string.order_sell_out) }
    private val nowStockString: String by lazy { getString(R.string.order_now_stock) }
    private val marginTradingString: String by lazy { getString(R.string.order_margin_trading) }
    private val shortSellingString: String by lazy { getString(R.string.order_short_selling) }
    private val noShortSellingString: String by lazy { getString(R.string.order_no_short_selling) }
    private val confirmToBuyString: String by lazy { getString(R.string.order_confirm_to_buy) }
    private val confirmToSellString: String by lazy { getString(R.string.order_confirm_to_sell) }
    private val dollarString: String by lazy { getString(R.string.order_dollar) }
    private val marketPriceString: String by lazy { getString(R.string.order_market_price) }


    /**
     * The colours are lazy because requireContext() throws before the fragment is attached, and
     * they are first read in onViewCreated. Red marks buy and green marks sell, yellow marks a
     * market price and white marks every other price text.
     */
    private val redColor: ColorStateList by lazy {
        ColorStateList.valueOf( ContextCompat.getColor(requireContext(), R.color.order_cherry_red) )
    }

    private val greenColor: ColorStateList by lazy {
        ColorStateList.valueOf( ContextCompat.getColor(requireContext(),R.color.order_kelly_green) )
    }

    private val yellowColor: ColorStateList by lazy {
        ColorStateList.valueOf( ContextCompat.getColor(requireContext(),R.color.order_wheat) )
    }

    private val whiteColor: ColorStateList by lazy {
        ColorStateList.valueOf( ContextCompat.getColor(requireContext(),R.color.order_white) )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this set, only the cancel button's dismiss() or a caller can close the dialog.
        setCancelable(false)
        setStyle(STYLE_NORMAL, R.style.OrderFullScreenDialog)
        // Throws when the arguments are missing or hold no parcelable under ORDER, so the set*
        // helpers later always have an order to read.
        arguments?.getParcelable<DelegateOrder>(ORDER)?.let {
            viewModel.setDelegateOrder(it)
        } ?: throw IllegalArgumentException("please use pass delegate order")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.order_dialog_confirm_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //ScrollView 顏色更改
        requireView().findViewById<NestedScrollView>(R.id.content_nestedScrollview).background.setCompatColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.order_black2e2e2e
            )
        )

        // Each helper reads viewModel.delegateOrder.value on its own, so their order does not
        // matter. They must run here, after the view exists, because each one calls requireView().
        setAccount()//帳號
        setProduct()//股票商品
        setDiscType()//交易盤別
        setClassType()//類型
        setCondition()//委託條件
        setQuantity()//數量
        setPrice()//價格
        setConfirmButton()//買賣顏色

        // throttleFirst passes the first click and drops any clicks in the next 300 ms. A quick
        // double tap therefore calls viewModel.delegate() only once.
        requireView().findViewById<Button>(R.id.confirm_button).clicks()
            .throttleFirst(300,TimeUnit.MILLISECONDS)
            .subscribe { viewModel.delegate() }

        // Cancelling only dismisses the dialog. It emits no DelegateEvent, so onDelegateComplete
        // is not called.
        requireView().findViewById<Button>(R.id.cancel_button).clicks()
            .subscribe { dismiss() }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks such as requireActivity() and
     * the Toast run only while the dialog's view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //鎖定螢幕
        viewModel.windowsLock.observe(viewLifecycleOwner) {
            when (it) {
                // Windows are locked or unlocked as the view model reports its state. The when
                // covers both WindowsLock values.
                WindowsLock.Lock -> lockWindows()
                WindowsLock.Unlock -> unlockWindows()
            }
        }
        //網路錯誤訊息
        viewModel.networkError.observe(viewLifecycleOwner) {
            // A short toast appears for every emission, and the emitted value itself is ignored.
            Toast.makeText(requireActivity(),R.string.order_network_error,Toast.LENGTH_SHORT).show()
        }
        //完成委託結果
        viewModel.delegateEvent.observe(viewLifecycleOwner){
            onDelegateComplete?.invoke(it)
        }
    }

    /**
     * 帳號
     */
    private fun setAccount(){
        // Formats the account as customName(unitName-accountNo). For example, customName "A",
        // unitName "B" and accountNo "1" give "A(B-1)".
        viewModel.delegateOrder.value?.account?.let {
            requireView().findViewById<TextView>(R.id.account_value_textView).text =
                "${it.customName}(${it.unitName}-${it.accountNo})"
        }
    }

    /**
     * 買賣確定按鈕顏色
     */
    private fun setConfirmButton(){
        // Both when blocks are exhaustive over BSType, so adding a BSType value forces an update
        // here. Buy gives a red button with the confirm-to-buy text, and sell gives a green button
        // with the confirm-to-sell text.
        viewModel.delegateOrder.value?.bs?.let {bs ->
            requireView().findViewById<Button>(R.id.confirm_button).backgroundTintList = when(bs) {
                BSType.Buy -> redColor
                BSType.Sell -> greenColor
            }

            requireView().findViewById<Button>(R.id.confirm_button).text = when(bs) {
                BSType.Buy -> confirmToBuyString
                BSType.Sell -> confirmToSellString
            }

        }
    }

    /**
     * 價格
     */
    private fun setPrice(){
        // The price row changes only when plateType, priceMark and priceType are all non-null.
        // Normal and Zero plates show a price, AfterPlate always shows the fixed-plate text
        // whatever the price is, and any other plate shows an empty string.
        viewModel.delegateOrder.value?.plateType?.let {plateType ->//零股 or 整股
            viewModel.delegateOrder.value?.priceMark?.let{priceMark ->//跌停 / 輸入價 / 漲停
                viewModel.delegateOrder.value?.priceType?.let{pricetype ->
                    val price = viewModel.delegateOrder.value?.price
                    val message = if (plateType == PlateType.Normal || plateType == PlateType.Zero){
                        // The market check comes before priceMark, so a market order shows the
                        // yellow market-price text even if its mark is set.
                        if (pricetype == PriceType.Market){
                            Pair( marketPriceString, yellowColor )//市價
                        }else {
                            // Limit-down and limit-up show their labels instead of a number. Only
                            // InputPrice shows the formatted price followed by the dollar label,
                            // and an unmatched mark shows an empty string.
                            if (priceMark == ReservePriceMark.BearPrice) Pair(limitDownString, whiteColor)//跌停
                            else if (priceMark == ReservePriceMark.InputPrice) Pair("${price?.toStockPriceFormat()} ${dollarString}", whiteColor)
                            else if (priceMark == ReservePriceMark.BullPrice) Pair(limitUpString, whiteColor)
                            else Pair("", whiteColor)
                        }
                    }else if (plateType == PlateType.AfterPlate){
                        Pair(fixPlateString, whiteColor)//盤後定盤
                    }else{
                        Pair("", whiteColor)
                    }

                    // message.first is the text and message.second is its colour. Both are applied
                    // to the same price text view.
                    requireView().findViewById<TextView>(R.id.price_value_textView).text = message.first
                    requireView().findViewById<TextView>(R.id.price_value_textView).setTextColor(message.second)
                }
            }
        }
    }

    /**
     * 條件
     */
    private fun setCondition(){
        // Shows the condition's short form followed by its full form in parentheses, in the form
        // simple(complete).
        viewModel.delegateOrder.value?.delegateConditionType?.let {
            requireView().findViewById<TextView>(R.id.delegate_condition_value_textView).text =
                "${it.simple}(${it.complete})"
        }
    }

    /**
     * 數量
     */
    private fun setQuantity(){
        // Quantity is held in shares. Normal and AfterPlate plates show it in lots, so 3000 shares
        // appear as "3" followed by unitLeafString. A Zero plate shows the raw share count with
        // unitStockString, and any other plate shows nothing.
        viewModel.delegateOrder.value?.plateType?.let { plateType ->
            viewModel.delegateOrder.value?.let { order ->
                val quantity = order.quantity
                requireView().findViewById<TextView>(R.id.number_value_textView).text =
                    if (plateType == PlateType.Normal || plateType == PlateType.AfterPlate)
                        "${quantity / 1000}${unitLeafString}" //一般 or 盤後 把股数转低单位的张数
                    else if (plateType == PlateType.Zero){
                        "${quantity}${unitStockString}"//零股為 股
                    }
                    else ""
            }
        }
    }

    /**
     * 類別(現股/融資/融券/現沖)
     */
    private fun setClassType(){
        // The row text depends on buy or sell, then the plate, then the order type. Odd-lot plates
        // accept only Money, and on the buy side NoTicketSell has no text. Combinations with no
        // match show an empty string.
        viewModel.delegateOrder.value?.bs?.let { bs ->
            viewModel.delegateOrder.value?.plateType?.let { plateType ->
                viewModel.delegateOrder.value?.orderType?.let { orderType ->
                    requireView().findViewById<TextView>(R.id.class_value_textView).text =
                        if (bs == BSType.Buy){//買
                            if (plateType == PlateType.Normal){//整股
                                if (orderType == OrderType.Money) "$nowStockString $buyInString"//現股買進
                                else if (orderType == OrderType.MargeTrade) "$marginTradingString $buyInString"//融資買進
                                else if (orderType == OrderType.ShortSell) "$shortSellingString $buyInString"//融券買進
                                else ""
                            }
                            else if (plateType == PlateType.Zero) {//零股=奇萬股
                                // The odd-lot and fixed-plate prefixes are joined to the
                                // order-type label with no space. Only the buy or sell label is
                                // preceded by a space.
                                if (orderType == OrderType.Money) "$oddLotString$nowStockString $buyInString"//奇萬股現股買進
                                else ""
                            }
                            else if (plateType == PlateType.AfterPlate){//定盤
                                if (orderType == OrderType.Money) "$fixPlateString$nowStockString $buyInString"//定盤現股買進
                                else if (orderType == OrderType.MargeTrade) "$fixPlateString$marginTradingString $buyInString"//定盤融資買進
                                else if (orderType == OrderType.ShortSell) "$fixPlateString$shortSellingString $buyInString"//定盤融券買進
                                else ""
                            } else ""
                        }
                        else {//賣
                            if (plateType == PlateType.Normal){//整股
                                // This when is exhaustive over the four OrderType values, so
                                // adding a value fails compilation here, while the if chains fall
                                // back to "".
                                when (orderType) {
                                    OrderType.Money -> "$nowStockString $sellOutString"//現股賣出
                                    OrderType.MargeTrade -> "$marginTradingString $sellOutString"//融資賣出
                                    OrderType.ShortSell -> "$shortSellingString $sellOutString"//融券賣出
                                    OrderType.NoTicketSell -> "$noShortSellingString $sellOutString"//無券賣出
                                }
                            }
                            else if (plateType == PlateType.Zero){//零股=奇萬股
                                if (orderType == OrderType.Money) "$oddLotString$nowStockString $sellOutString"//奇萬股現股賣出
                                else ""
                            }
                            else if (plateType == PlateType.AfterPlate){//定盤
                                if (orderType == OrderType.Money) "$fixPlateString$nowStockString $sellOutString"//定盤現股賣出
                                else if (orderType == OrderType.MargeTrade) "$fixPlateString$marginTradingString $sellOutString"//定盤融資賣出
                                else if (orderType == OrderType.ShortSell) "$fixPlateString$shortSellingString $sellOutString"//定盤融券賣出
                                else ""
                            } else ""
                        }

                    // The colour follows only buy or sell, so it is applied even when the text
                    // above came out empty.
                    requireView().findViewById<TextView>(R.id.class_value_textView).setTextColor(
                        when(bs){
                            BSType.Buy -> redColor
                            BSType.Sell -> greenColor
                        }
                    )
                }
            }
        }
    }

    /**
     * 交易盤別
     */
    private fun setDiscType(){
        // Maps each plate to its label: Normal is whole stock, Zero is odd lot and AfterPlate is
        // after-plate. Any other plate gets an empty string.
        viewModel.delegateOrder.value?.plateType?.let { plateType ->
            requireView().findViewById<TextView>(R.id.disc_type_value_textView).text =
                if (plateType == PlateType.Normal) {
                    wholeStockString//整股
                } else if (plateType == PlateType.Zero) {
                    oddLotString//零股
                } else if (plateType == PlateType.AfterPlate) {
                    afterPlateString//盤後
                } else ""
        }
    }

    /**
     * 股票商品
     */
    private fun setProduct(){
        // This follows the same branching as setClassType, but puts the stock id and name after
        // the label. It needs bs, plateType and orderType to be non-null.
        viewModel.delegateOrder.value?.bs?.let { bs ->
            viewModel.delegateOrder.value?.plateType?.let { plateType ->
                viewModel.delegateOrder.value?.orderType?.let { orderType ->
                    val id = viewModel.delegateOrder.value?.stock?.id ?: ""
                    // A missing stock gives empty id and name. The two are joined with no
                    // separator, so id "X1" and name "Y" give the label followed by "X1Y".
                    val name = viewModel.delegateOrder.value?.stock?.name ?: ""
                    requireView().findViewById<TextView>(R.id.goods_value_textView).text =
                        if (bs == BSType.Buy){//買
                            if (plateType == PlateType.Normal){//整股
                                if (orderType == OrderType.Money) "$nowBuyString$id$name"//買進現股
                                else if (orderType == OrderType.MargeTrade) "$marginTradingBuyString$id$name"//買進融資
                                else if (orderType == OrderType.ShortSell) "$shortSellingBuyString$id$name"//買進融券
                                else ""
                            }
                            else if (plateType == PlateType.Zero){//零股=奇萬股
                                if (orderType == OrderType.Money) "$oddLotString$nowBuyString$id$name"//買進奇萬股現股
                                else ""
                            }
                            else if (plateType == PlateType.AfterPlate){//定盤
                                if (orderType == OrderType.Money) "$fixPlateString$nowBuyString$id$name"//買進定盤現股
                                else if (orderType == OrderType.MargeTrade) "$fixPlateString$marginTradingBuyString$id$name"//買進定盤融資
                                else if (orderType == OrderType.ShortSell) "$fixPlateString$shortSellingBuyString$id$name"//買進定盤融券
                                else ""
                            }else ""
                        }
                        else {//賣
                            if (plateType == PlateType.Normal){//整股
                                when (orderType) {
                                    OrderType.Money -> "$nowSellString$id$name"//賣出現股
                                    OrderType.MargeTrade -> "$marginTradingSellString$id$name"//賣出融資
                                    OrderType.ShortSell -> "$shortSellingSellString$id$name"//賣出融券
                                    // A normal-plate NoTicketSell shows only the day-trade sell
                                    // label, with no stock id or name.
                                    OrderType.NoTicketSell -> "$dayTradeNowSellString"//賣出現股當沖
                                }
                            }
                            else if (plateType == PlateType.Zero){//零股=奇萬股
                                if (orderType == OrderType.Money) "$oddLotString$nowSellString$id$name"//賣出奇萬股現股
                                else ""
                            }
                            else if (plateType == PlateType.AfterPlate){//定盤
                                if (orderType == OrderType.Money) "$fixPlateString$nowSellString$id$name"//賣出定盤現股
                                else if (orderType == OrderType.MargeTrade) "$fixPlateString$marginTradingSellString$id$name"//賣出定盤融資
                                else if (orderType == OrderType.ShortSell) "$fixPlateString$shortSellingSellString$id$name"//賣出定盤融券
                                else ""
                            } else ""
                        }
                }
            }
        }
    }

}
