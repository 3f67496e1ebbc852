/*
 * Shows a read-only detail dialog for one stock order, built from an Information record that
 * createBundle packs into a Bundle and that onCreate reads back from the fragment arguments.
 * onCreateDialog inflates the layout, binds the views through initView, and then runs a series of
 * setters. Each setter turns one part of the record (state, buy/sell side, plate type, price type,
 * quantities, time) into localized text and colors. The delete button appears only for some
 * states; it closes the dialog and hands the record to onDeleteClick. Every lazy string and color
 * resolves through requireContext, so none may be read before the fragment is attached.
 */
package com.privovio.capitalorder.view.delegatereport.confirm

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.orStockDefault
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DelegateState
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.moneyFormat
import kotlinx.android.parcel.Parcelize
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 委託書對話框
 */
class DelegateReportInformationDialog : DialogFragment() {

    /**
     * Parses delegateDate and delegateTime joined together, which means the date digits must be
     * followed directly by the time digits. It is lazy, so it is only created when setTime runs.
     */
    private val parseDateFormat by lazy {
        SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN)
    }

    /**
     * Output pattern for the delegate time row; it formats the Date that parseDateFormat produced.
     */
    private val showDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.TAIWAN)
    }

    /**
     * Placeholder text for any row whose value is missing, not numeric, not parsable or not mapped
     * by a when branch. Like every lazy resource here, it calls requireContext and throws
     * IllegalStateException if first read while the fragment is detached.
     */
    private val defaultString: String by lazy { requireContext().getString(R.string.order_default_value) }
    private val unitStockString: String by lazy { requireContext().getString(R.string.order_unit_stock) }
    private val unitLeafString: String by lazy { requireContext().getString(R.string.order_unit_leaf) }
    private val oddLotString: String by lazy { requireContext().getString(R.string.order_odd_lot) }

    /**
     * Buy-side labels for setClassTypeName; the odd-lot and fixed-plate cases prepend oddLotString
     * or fixPlateString to them.
     */
    private val nowBuyString: String by lazy { requireContext().getString(R.string.order_now_buy) }
    private val delegateMarginTradeBuyString: String by lazy { requireContext().getString(R.string.order_delegate_margin_trading_buy) }
    private val delegateShortSellingBuyString: String by lazy { requireContext().getString(R.string.order_delegate_short_selling_buy) }
    private val marginTradingBuyString: String by lazy { requireContext().getString(R.string.order_margin_trading_buy) }
    private val shortSellingBuyString: String by lazy { requireContext().getString(R.string.order_short_selling_buy) }
    private val fixPlateString: String by lazy { requireContext().getString(R.string.order_fix_plate) }
    private val bigMoneyBuyString: String by lazy { requireContext().getString(R.string.order_big_money_buy) }

    /**
     * Sell-side labels for setClassTypeName, mirroring the buy set plus borrow-ticket and
     * day-trade variants used only under the normal plate.
     */
    private val nowSellString: String by lazy { requireContext().getString(R.string.order_now_sell) }
    private val marginTradingSellString: String by lazy { requireContext().getString(R.string.order_margin_trading_sell) }
    private val shortSellingSellString: String by lazy { requireContext().getString(R.string.order_short_selling_sell) }
    private val delegateMarginTradeSellString: String by lazy { requireContext().getString(R.string.order_delegate_margin_trading_sell) }
    private val delegateShortSellingSellString: String by lazy { requireContext().getString(R.string.order_delegate_short_selling_sell) }
    private val borrowShortSellingSellString: String by lazy { requireContext().getString(R.string.order_borrow_short_selling_sell) }
    private val bigMoneySellString: String by lazy { requireContext().getString(R.string.order_big_money_sell) }
    private val dayTradeNowSellString: String by lazy { requireContext().getString(R.string.order_day_trade_now_sell) }

    /**
     * Status badge labels for setDelegateState; notDealString serves both Reserve and
     * DelegateSuccess, and partOfSuccessString serves both partial-deal states.
     */
    private val notDealString: String by lazy { requireContext().getString(R.string.order_not_deal) }
    private val allDealSellString: String by lazy { requireContext().getString(R.string.order_all_deal) }
    private val deleteOrderSuccessString: String by lazy { requireContext().getString(R.string.order_delete_order_success) }
    private val partOfSuccessString: String by lazy { requireContext().getString(R.string.order_part_of_success) }
    private val delegateFailString: String by lazy { requireContext().getString(R.string.order_delegate_fail) }
    private val cancelFailString: String by lazy { requireContext().getString(R.string.order_cancel_fail) }
    private val dynamicFallBackString: String by lazy { requireContext().getString(R.string.order_dynamic_fall_back_order) }

    /**
     * reserveString prefixes the class type when the state is Reserve; marketPriceString replaces
     * the number in the price row for market orders.
     */
    private val reserveString: String by lazy { requireContext().getString(R.string.order_reserve) }
    private val marketPriceString: String by lazy { requireContext().getString(R.string.order_market_price) }

    /**
     * Text color for buy orders in the class type row.
     */
    private val redColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_cherry_red))
    }
    /**
     * Text color for sell orders in the class type row.
     */
    private val greenColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_kelly_green))
    }
    /**
     * Neutral color used for finished states, unknown sides, limit prices and the fixed-plate
     * price label.
     */
    private val whiteColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_white))
    }

    /**
     * Badge color for Reserve, PartOfDealOtherCanCancel, DelegateSuccess and CancelFail; the first
     * three are exactly the states that show the delete button.
     */
    private val pinkColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_pig_pink))
    }

    /**
     * Used for the AllDeal badge and for the market price text.
     */
    private val yellowColor: ColorStateList by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_wheat))
    }

    /**
     * Set by the host and called with the shown record after the dialog dismisses itself. It is
     * not stored in the arguments, so a fragment recreated by the system starts with null here
     * until the host assigns it again.
     */
    var onDeleteClick: ((information: Information) -> Unit)? = null

    /**
     * Assigned in onCreate, which the framework runs before onCreateDialog, so every setter can
     * read it.
     */
    private lateinit var information: Information

    /**
     * View references are filled by initView; calling any setter before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var content_constraintLayout: ConstraintLayout
    private lateinit var name_textView: TextView
    private lateinit var state_textView: TextView
    private lateinit var class_type_value_textView: TextView
    private lateinit var delegate_price_value_textView: TextView
    private lateinit var delegate_condition_value_textView: TextView
    private lateinit var valid_delegate_value_textView: TextView
    private lateinit var deal_quantity_value_textView: TextView
    private lateinit var original_deal_quantity_value_textView: TextView
    private lateinit var cancel_quantity_value_textView: TextView
    private lateinit var delegate_time_value_textView: TextView
    private lateinit var delegate_book_id_value_textView: TextView
    private lateinit var order_source_value_textView: TextView
    private lateinit var delete_button: Button
    private lateinit var close_button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments Bundle or a missing INFORMATION entry fails fast with
        // IllegalArgumentException, so the dialog must be created with the Bundle from
        // createBundle.
        information = arguments?.getParcelable(INFORMATION)
            ?: throw IllegalArgumentException("please use pass information")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press and outside touches do not close the dialog; only the close and delete
        // buttons dismiss it.
        isCancelable = false
        // Inflated without a parent because the AlertDialog below hosts the view.
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.order_dialog_delegate_report_information, null)
        // Must run before the setters below, since they all write to the views it binds.
        initView(view)
        // Stock id and name joined by two spaces.
        name_textView.text = "${information.stockId}  ${information.stockName}"
        setDelegateState()
        setClassTypeName()
        setClassTypeColor()
        setPrice()
        setCondition()
        setQuantity()
        setTime()
        // Book id and source are shown exactly as received, with no placeholder for empty values.
        delegate_book_id_value_textView.text = information.delegateBookId
        order_source_value_textView.text = information.source
        setDeleteButton()
        close_button.setOnClickListener {
            // Allows dismissal even if the host state is already saved, where plain dismiss would
            // throw.
            dismissAllowingStateLoss()
        }
        // The AlertDialog only wraps the custom view; titles and buttons all come from the layout.
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
            .apply {
                // Clears the window's default background so only the layout's own tinted
                // background shows around the content.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    /**
     * Looks up every row view by id from the inflated root and stores it in the lateinit fields.
     */
    private fun initView(rootView: View) {
        content_constraintLayout =
            rootView.findViewById(R.id.content_constraintLayout)
        // Tints the content background dark through the shared extension; the background is used
        // directly, so the layout must define one.
        content_constraintLayout.background.setCompatColorFilter(ContextCompat.getColor(requireActivity(), R.color.order_black2e2e2e))
        name_textView = rootView.findViewById(R.id.name_textView)
        state_textView = rootView.findViewById(R.id.state_textView)
        class_type_value_textView =
            rootView.findViewById(R.id.class_type_value_textView)
        delegate_price_value_textView =
            rootView.findViewById(R.id.delegate_price_value_textView)
        delegate_condition_value_textView =
            rootView.findViewById(R.id.delegate_condition_value_textView)
        valid_delegate_value_textView =
            rootView.findViewById(R.id.valid_delegate_value_textView)
        deal_quantity_value_textView =
            rootView.findViewById(R.id.deal_quantity_value_textView)
        original_deal_quantity_value_textView =
            rootView.findViewById(R.id.original_deal_quantity_value_textView)
        cancel_quantity_value_textView =
            rootView.findViewById(R.id.cancel_quantity_value_textView)
        delegate_time_value_textView =
            rootView.findViewById(R.id.delegate_time_value_textView)
        delegate_book_id_value_textView =
            rootView.findViewById(R.id.delegate_book_id_value_textView)
        order_source_value_textView =
            rootView.findViewById(R.id.order_source_value_textView)
        delete_button = rootView.findViewById(R.id.delete_button)
        close_button = rootView.findViewById(R.id.close_button)
    }

    /**
     * Shows the overseas condition as its simple form followed by the complete form in
     * parentheses. When delegateCondition is null the row keeps whatever text the layout defines.
     */
    private fun setCondition() {
        information.delegateCondition?.run {
            delegate_condition_value_textView.text = "$simple($complete)"
        }
    }

    /**
     * Joins date and time into one string, parses it with parseDateFormat and reformats it with
     * showDateFormat. An input the pattern cannot parse raises ParseException, and the row then
     * shows defaultString.
     */
    private fun setTime() {
        val dateText = try {
            val date = "${information.delegateDate}${information.delegateTime}"
            val parseDate = parseDateFormat.parse(date)
            showDateFormat.format(parseDate ?: defaultString)
        } catch (pe: ParseException) {
            defaultString
        }
        delegate_time_value_textView.text = dateText
    }

    /**
     * The delete button is visible only for Reserve, PartOfDealOtherCanCancel and DelegateSuccess;
     * any other state, including null, hides it.
     */
    private fun setDeleteButton() {
        val state = information.delegateState
        delete_button.isVisible =
            state == DelegateState.Reserve ||
                    state == DelegateState.PartOfDealOtherCanCancel ||
                    state == DelegateState.DelegateSuccess
        delete_button.setOnClickListener {
            // Dismisses first and then calls the callback, so the host receives the record after
            // the dialog has started closing.
            dismissAllowingStateLoss()
            onDeleteClick?.invoke(information)
        }
    }

    /**
     * Each quantity string becomes an Int, or null if it is not numeric, and a null row shows
     * defaultString. The valid delegate row is driven by remainderQuantity, while
     * validDelegateQuantity only feeds the cancel calculation.
     */
    private fun setQuantity() {
        val validDelegateQuantity = information.remainderQuantity.toIntOrNull()
        val dealQuantity = information.dealQuantity.toIntOrNull()
        val originalDelegateQuantity = information.originalDelegateQuantity.toIntOrNull()
        val cancelDelegateQuantity = information.validDelegateQuantity.toIntOrNull()

        // Normal and AfterPlate divide by 1000 and label with unitLeafString, Zero shows raw
        // counts with unitStockString, and any other or null plate blanks all four rows.
        when (information.plateType) {
            PlateType.Normal,
            PlateType.AfterPlate -> {
                // Integer division drops the remainder, so 2500 shows as 2 with the leaf unit.
                valid_delegate_value_textView.text = validDelegateQuantity?.let {
                    "${it / 1000} $unitLeafString"
                } ?: defaultString
                deal_quantity_value_textView.text = dealQuantity?.let {
                    "${it / 1000} $unitLeafString"
                } ?: defaultString
                original_deal_quantity_value_textView.text = originalDelegateQuantity?.let {
                    "${it / 1000} $unitLeafString"
                } ?: defaultString
                // The cancel row needs all three parsed values; if any of them is null it falls
                // back to the placeholder.
                cancel_quantity_value_textView.text = if (
                    dealQuantity != null && originalDelegateQuantity != null && cancelDelegateQuantity != null
                ) {
                    // For fully cancelled or partly dealt then cancelled orders, the cancelled
                    // amount is original minus dealt; for example 5000 original and 2000 dealt
                    // give 3000, shown as 3. Any other state uses original minus
                    // validDelegateQuantity.
                    val value = if (information.delegateState == DelegateState.AllCancel ||
                        information.delegateState == DelegateState.PartOfDealOtherHasCanceled
                    ) {
                        (originalDelegateQuantity - dealQuantity)
                    } else {
                        (originalDelegateQuantity - cancelDelegateQuantity)
                    }
                    "${value / 1000} $unitLeafString"
                } else {
                    defaultString
                }
            }
            // Odd-lot quantities are shown in single units without division; for example 350 shows
            // as 350 with unitStockString.
            PlateType.Zero -> {
                valid_delegate_value_textView.text = validDelegateQuantity?.let {
                    "$it $unitStockString"
                } ?: defaultString
                deal_quantity_value_textView.text = dealQuantity?.let {
                    "$it $unitStockString"
                } ?: defaultString
                original_deal_quantity_value_textView.text = originalDelegateQuantity?.let {
                    "$it $unitStockString"
                } ?: defaultString
                cancel_quantity_value_textView.text = if (
                    dealQuantity != null && originalDelegateQuantity != null && cancelDelegateQuantity != null
                ) {
                    // Same state split as the board-lot branch, without dividing by 1000. For
                    // example, 500 original and 200 dealt under AllCancel give 300.
                    val value = if (information.delegateState == DelegateState.AllCancel ||
                        information.delegateState == DelegateState.PartOfDealOtherHasCanceled
                    ) {
                        originalDelegateQuantity - dealQuantity
                    } else {
                        originalDelegateQuantity - cancelDelegateQuantity
                    }
                    "$value $unitStockString"
                } else {
                    defaultString
                }
            }
            else -> {
                // With an unknown or null plate type, the quantities cannot be scaled, so every
                // quantity row shows the placeholder.
                valid_delegate_value_textView.text = defaultString
                deal_quantity_value_textView.text = defaultString
                original_deal_quantity_value_textView.text = defaultString
                cancel_quantity_value_textView.text = defaultString
            }
        }
    }

    /**
     * The fixed-plate case takes precedence over priceType: an AfterPlate order always shows
     * fixPlateString in white, whatever its price.
     */
    private fun setPrice() {
        val price = information.delegatePrice.toDoubleOrNull()
        if (information.plateType == PlateType.AfterPlate) {
            delegate_price_value_textView.text = fixPlateString
            delegate_price_value_textView.setTextColor(whiteColor)
        } else {
            when (information.priceType) {
                PriceType.Market -> {
                    // Market orders show a label instead of a number, so delegatePrice is ignored
                    // here.
                    delegate_price_value_textView.text = marketPriceString
                    delegate_price_value_textView.setTextColor(yellowColor)
                }
                PriceType.Limit -> {
                    // A non-numeric delegatePrice gives null, which orStockDefault turns into the
                    // shown text; a numeric price is formatted through moneyFormat.
                    val priceString = price?.let { moneyFormat.format(it) }
                    delegate_price_value_textView.text = priceString.orStockDefault()
                    delegate_price_value_textView.setTextColor(whiteColor)
                }
                else -> {}
            }
        }
    }

    /**
     * Chooses the class type text color from the side: buy gives red, sell gives green, and a null
     * or other side gives white.
     */
    private fun setClassTypeColor() {
        val colorStateList = when (information.bs) {
            BSType.Buy -> redColor
            BSType.Sell -> greenColor
            else -> whiteColor
        }
        class_type_value_textView.setTextColor(colorStateList)
    }

    /**
     * Sets the state badge text and uses one color for both its text and its background tint, so
     * the two always match.
     */
    private fun setDelegateState() {
        when (information.delegateState) {
            DelegateState.Reserve -> {
                state_textView.text = notDealString
                state_textView.setTextColor(pinkColor)
                state_textView.backgroundTintList = pinkColor
            }
            DelegateState.AllDeal -> {
                state_textView.text = allDealSellString
                state_textView.setTextColor(yellowColor)
                state_textView.backgroundTintList = yellowColor
            }
            DelegateState.AllCancel -> {
                state_textView.text = deleteOrderSuccessString
                state_textView.setTextColor(whiteColor)
                state_textView.backgroundTintList = whiteColor
            }
            DelegateState.PartOfDealOtherHasCanceled -> {
                state_textView.text = partOfSuccessString
                state_textView.setTextColor(whiteColor)
                state_textView.backgroundTintList = whiteColor
            }
            DelegateState.PartOfDealOtherCanCancel -> {
                state_textView.text = partOfSuccessString
                state_textView.setTextColor(pinkColor)
                state_textView.backgroundTintList = pinkColor
            }
            DelegateState.DelegateFail -> {
                state_textView.text = delegateFailString
                state_textView.setTextColor(whiteColor)
                state_textView.backgroundTintList = whiteColor
            }
            DelegateState.DelegateSuccess -> {
                state_textView.text = notDealString
                state_textView.setTextColor(pinkColor)
                state_textView.backgroundTintList = pinkColor
            }
            DelegateState.CancelFail -> {
                state_textView.text = cancelFailString
                state_textView.setTextColor(pinkColor)
                state_textView.backgroundTintList = pinkColor
            }
            // All three dynamic-return states share one label and the neutral color.
            DelegateState.DynamicReturn.AllCancel,
            DelegateState.DynamicReturn.PartSuccessOtherCanCancel,
            DelegateState.DynamicReturn.PartSuccess -> {
                state_textView.text = dynamicFallBackString
                state_textView.setTextColor(whiteColor)
                state_textView.backgroundTintList = whiteColor
            }
            else -> {
                state_textView.text = defaultString
                state_textView.setTextColor(whiteColor)
                state_textView.backgroundTintList = whiteColor
            }
        }
    }

    /**
     * Builds the class type label as an optional reserve prefix plus a label chosen by side, then
     * plate type, then domestic condition. For example, Reserve, Sell, AfterPlate and Money give
     * reserveString, fixPlateString and nowSellString joined together. Zero and BigMoney map only
     * Money; every other pairing yields defaultString.
     */
    private fun setClassTypeName() {
        // Empty unless the order is in the Reserve state; the prefix is added even when the rest
        // falls back to defaultString.
        val reserve = if (information.delegateState == DelegateState.Reserve) reserveString else ""
        val instance = when (information.bs) {
            BSType.Buy -> {
                when (information.plateType) {
                    PlateType.Normal -> {
                        when (information.domesticDelegateCondition) {
                            DomesticDelegateConditionType.Money -> nowBuyString
                            DomesticDelegateConditionType.DelegateMargeTrade -> delegateMarginTradeBuyString
                            DomesticDelegateConditionType.DelegateShortTrade -> delegateShortSellingBuyString
                            DomesticDelegateConditionType.MargeTrade -> marginTradingBuyString
                            DomesticDelegateConditionType.ShortSell -> shortSellingBuyString
                            else -> defaultString
                        }
                    }
                    PlateType.Zero -> {
                        when (information.domesticDelegateCondition) {
                            // Odd-lot buys support only cash orders, labelled with the odd-lot
                            // prefix.
                            DomesticDelegateConditionType.Money -> "$oddLotString$nowBuyString"
                            else -> defaultString
                        }
                    }
                    PlateType.AfterPlate -> {
                        when (information.domesticDelegateCondition) {
                            // Fixed-plate labels reuse the normal-plate buy labels with
                            // fixPlateString in front.
                            DomesticDelegateConditionType.Money -> "$fixPlateString$nowBuyString"
                            DomesticDelegateConditionType.DelegateMargeTrade -> "$fixPlateString$delegateMarginTradeBuyString"
                            DomesticDelegateConditionType.DelegateShortTrade -> "$fixPlateString$delegateShortSellingBuyString"
                            DomesticDelegateConditionType.MargeTrade -> "$fixPlateString$marginTradingBuyString"
                            DomesticDelegateConditionType.ShortSell -> "$fixPlateString$shortSellingBuyString"
                            else -> defaultString
                        }
                    }
                    PlateType.BigMoney -> {
                        when (information.domesticDelegateCondition) {
                            // The big-money plate has its own buy label and accepts only the Money
                            // condition.
                            DomesticDelegateConditionType.Money -> bigMoneyBuyString
                            else -> defaultString
                        }
                    }
                    else -> defaultString
                }
            }
            BSType.Sell -> {
                when (information.plateType) {
                    PlateType.Normal -> {
                        when (information.domesticDelegateCondition) {
                            // Sell mirrors buy under the normal plate but adds three more
                            // conditions. Both borrow-ticket strategies share one label, and
                            // NoTicketSell shows the day-trade sell label.
                            DomesticDelegateConditionType.Money -> nowSellString
                            DomesticDelegateConditionType.DelegateMargeTrade -> delegateMarginTradeSellString
                            DomesticDelegateConditionType.DelegateShortTrade -> delegateShortSellingSellString
                            DomesticDelegateConditionType.MargeTrade -> marginTradingSellString
                            DomesticDelegateConditionType.ShortSell -> shortSellingSellString
                            DomesticDelegateConditionType.NormalBorrowTicketStrategy -> borrowShortSellingSellString
                            DomesticDelegateConditionType.NotNormalBorrowTicketStrategy -> borrowShortSellingSellString
                            DomesticDelegateConditionType.NoTicketSell -> dayTradeNowSellString
                            else -> defaultString
                        }
                    }
                    PlateType.Zero -> {
                        when (information.domesticDelegateCondition) {
                            // Odd-lot sells, like odd-lot buys, map only the Money condition.
                            DomesticDelegateConditionType.Money -> "$oddLotString$nowSellString"
                            else -> defaultString
                        }
                    }
                    PlateType.AfterPlate -> {
                        when (information.domesticDelegateCondition) {
                            // Fixed-plate sells prefix the normal sell labels; the borrow-ticket
                            // and no-ticket conditions are not mapped here.
                            DomesticDelegateConditionType.Money -> "$fixPlateString$nowSellString"
                            DomesticDelegateConditionType.DelegateMargeTrade -> "$fixPlateString$delegateMarginTradeSellString"
                            DomesticDelegateConditionType.DelegateShortTrade -> "$fixPlateString$delegateShortSellingSellString"
                            DomesticDelegateConditionType.MargeTrade -> "$fixPlateString$marginTradingSellString"
                            DomesticDelegateConditionType.ShortSell -> "$fixPlateString$shortSellingSellString"
                            else -> defaultString
                        }
                    }
                    PlateType.BigMoney -> {
                        when (information.domesticDelegateCondition) {
                            // The big-money sell label, again only for the Money condition.
                            DomesticDelegateConditionType.Money -> bigMoneySellString
                            else -> defaultString
                        }
                    }
                    else -> defaultString
                }
            }
            else -> {
                // A null or unknown side gives the placeholder regardless of plate and condition.
                defaultString
            }
        }
        class_type_value_textView.text = "$reserve$instance"
    }

    /**
     * Parcelable record of one order, with the Parcelable code generated by Parcelize; the lint
     * suppression covers the CREATOR that is generated rather than written. Quantities and prices
     * stay as strings and are parsed only when displayed. Several fields, such as brokerId,
     * accountNo and reservePriceMark, are never displayed but travel with the record to
     * onDeleteClick.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Information(
        /**
         * 券商代號
         */
        val brokerId: String,
        /**
         * 帳號代號
         */
        val accountNo: String,
        /**
         * 委託書編號
         */
        val delegateBookId: String,
        /**
         * 原委託序號
         */
        val originalElectronicSerialNumber: String,
        /**
         * 委託狀況
         */
        val delegateState: DelegateState?,
        /**
         * 交易日期
         */
        val delegateDate: String,
        /**
         * 委託時間
         */
        val delegateTime: String,
        /**
         * 成交所屬日期
         */
        val dealBelongDate: String,
        /**
         * 委託有效日
         */
        val delegateValidDate: String,
        /**
         * 商品代號
         */
        val stockId: String,
        /**
         * 商品名稱
         */
        val stockName: String,
        /**
         * 買賣別
         */
        val bs: BSType?,
        /**
         * 交易盤別
         */
        val plateType: PlateType?,
        /**
         * 國內委託條件
         */
        val domesticDelegateCondition: DomesticDelegateConditionType?,
        /**
         * 海外委託條件
         */
        val delegateCondition: DelegateConditionType?,
        /**
         * 價格別
         */
        val priceType: PriceType?,
        /**
         * 實際委託價
         */
        val delegatePrice: String,
        /**
         * 原始委託價
         */
        val originalDelegatePrice: String,
        /**
         * 有效委託量
         */
        val validDelegateQuantity: String,
        /**
         * 原始委託量
         */
        val originalDelegateQuantity: String,
        /**
         * 單據來源
         */
        val source: String,
        /**
         * 預約成交的改價客戶下單的唯一識別碼
         */
        val reservePriceMark: ReservePriceMark?,
        /**
         * 成交量
         */
        val dealQuantity: String,
        /**
         * 有效數量(委託尚可刪除量）
         */
        val remainderQuantity: String
    ) : Parcelable

    /**
     * Entry points for hosts: a tag constant and the builder for the arguments Bundle.
     */
    companion object {
        /**
         * Public tag exposed for callers that add or look up this dialog.
         */
        const val TAG = "DelegateReportInformationDialog"
        /**
         * Bundle key shared by createBundle, which writes the record, and onCreate, which reads it
         * back; the two must stay identical.
         */
        private const val INFORMATION = "Information"

        /**
         * Accepts every Information field, builds the record and returns a Bundle meant to be set
         * as this fragment's arguments. Nothing is validated here; bad values only show up at
         * display time as placeholders or exceptions.
         */
        fun createBundle(
            /**
             * 券商代號
             */
            brokerId: String,
            /**
             * 帳號代號
             */
            accountNo: String,
            /**
             * 委託書編號
             */
            delegateBookId: String,
            /**
             * 原委託序號
             */
            originalElectronicSerialNumber: String,
            /**
             * 委託狀況
             */
            delegateState: DelegateState?,
            /**
             * 交易日期
             */
            delegateDate: String,
            /**
             * 委託時間
             */
            delegateTime: String,
            /**
             * 成交所屬日期
             */
            dealBelongDate: String,
            /**
             * 委託有效日
             */
            delegateValidDate: String,
            /**
             * 商品代號
             */
            stockId: String,
            /**
             * 商品名稱
             */
            stockName: String,
            /**
             * 買賣別
             */
            bs: BSType?,
            /**
             * 交易盤別
             */
            plateType: PlateType?,
            /**
             * 國內委託條件
             */
            domesticDelegateCondition: DomesticDelegateConditionType?,
            /**
             * 海外委託條件
             */
            delegateCondition: DelegateConditionType?,
            /**
             * 價格別
             */
            priceType: PriceType?,
            /**
             * 實際委託價
             */
            delegatePrice: String,
            /**
             * 原始委託價
             */
            originalDelegatePrice: String,
            /**
             * 有效委託量
             */
            validDelegateQuantity: String,
            /**
             * 原始委託量
             */
            originalDelegateQuantity: String,
            /**
             * 單據來源
             */
            source: String,
            /**
             * 預約成交的改價客戶下單的唯一識別碼
             */
            reservePriceMark: ReservePriceMark?,
            /**
             * 成交量
             */
            dealQuantity: String,
            /**
             * 有效數量(委託尚可刪除量）
             */
            remainderQuantity: String
        ): Bundle {
            // Named arguments keep the many String parameters from being swapped, since positional
            // mistakes would still compile.
            val information = Information(
                brokerId = brokerId,
                accountNo = accountNo,
                delegateBookId = delegateBookId,
                originalElectronicSerialNumber = originalElectronicSerialNumber,
                delegateState = delegateState,
                delegateDate = delegateDate,
                delegateTime = delegateTime,
                dealBelongDate = dealBelongDate,
                delegateValidDate = delegateValidDate,
                stockId = stockId,
                stockName = stockName,
                bs = bs,
                plateType = plateType,
                domesticDelegateCondition = domesticDelegateCondition,
                delegateCondition = delegateCondition,
                priceType = priceType,
                delegatePrice = delegatePrice,
                originalDelegatePrice = originalDelegatePrice,
                validDelegateQuantity = validDelegateQuantity,
                originalDelegateQuantity = originalDelegateQuantity,
                source = source,
                reservePriceMark = reservePriceMark,
                dealQuantity = dealQuantity,
                remainderQuantity = remainderQuantity
            )
            // Stores the record under INFORMATION, the only key onCreate reads.
            return Bundle().apply {
                putParcelable(INFORMATION, information)
            }
        }
    }
}
