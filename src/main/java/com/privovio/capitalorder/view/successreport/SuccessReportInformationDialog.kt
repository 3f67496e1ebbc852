/*
 * Shows a non-cancelable dialog describing one filled stock deal. Callers pack the deal fields
 * into a Bundle with createBundle and pass it to newInstance, and onCreate restores the parcelable
 * Information from the fragment arguments. onCreateDialog inflates the layout, binds the views in
 * initView, then runs setters that each turn one or more Information fields into display text.
 * Each setter falls back to the shared default string when a value is null, unparsable or an enum
 * case it does not handle. Strings, colors and date formatters are lazy properties that read the
 * context on first use, so they work only once the fragment is attached.
 */
package com.privovio.capitalorder.view.successreport

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.privovio.capitalorder.R
import com.privovio.capitalorder.moneyFormat
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.extension.toNumberFormat
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DomesticDelegateConditionType
import com.privovio.capitalorder.model.data.PlateType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SuccessReportInformationDialog : DialogFragment() {

    companion object {

        const val TAG = "SuccessReportInformationDialog"

        /**
         * Bundle key under which createBundle stores the Information and onCreate reads it back;
         * both sides must use this same constant.
         */
        private const val INFORMATION = "Information"

        /**
         * The bundle should come from createBundle: with the default null, or any bundle lacking
         * the INFORMATION entry, onCreate throws IllegalArgumentException.
         */
        fun newInstance(bundle: Bundle? = null): SuccessReportInformationDialog {
            return SuccessReportInformationDialog().apply {
                arguments = bundle
            }
        }

        /**
         * Wraps the deal fields in one parcelable Information so they survive in the fragment
         * arguments, which the framework keeps when it recreates the fragment.
         */
        fun createBundle(
            brokerId: String,
            accountNo: String,
            delegateBookId: String,
            dealSerialNumber: String,
            dealDate: String,
            dealTime: String,
            stockId: String,
            stockName: String,
            bs: BSType?,
            plateType: PlateType?,
            domesticDelegateCondition: DomesticDelegateConditionType?,
            delegateCondition: DelegateConditionType?,
            dealPrice: String,
            dealQuantity: String,
            source: String
        ): Bundle {
            // Arguments are passed positionally, so their order must match the Information
            // constructor exactly; swapping two String parameters would compile but show the wrong
            // field.
            val information = Information(
                brokerId,
                accountNo,
                delegateBookId,
                dealSerialNumber,
                dealDate,
                dealTime,
                stockId,
                stockName,
                bs,
                plateType,
                domesticDelegateCondition,
                delegateCondition,
                dealPrice,
                dealQuantity,
                source
            )
            return Bundle().apply {
                putParcelable(INFORMATION, information)
            }
        }
    }

    /**
     * Immutable snapshot of one deal as strings plus four nullable enum-like types; prices and
     * quantities stay as raw strings and are parsed only when displayed.
     */
    data class Information(
        val brokerId: String,
        val accountNo: String,
        val delegateBookId: String,
        val dealSerialNumber: String,
        val dealDate: String,
        val dealTime: String,
        val stockId: String,
        val stockName: String,
        val bs: BSType?,
        val plateType: PlateType?,
        val domesticDelegateCondition: DomesticDelegateConditionType?,
        val delegateCondition: DelegateConditionType?,
        val dealPrice: String,
        val dealQuantity: String,
        val source: String
    ) : Parcelable {
        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order, and createFromParcel reads them back in that
         * same order; adding, removing or reordering a field needs the same change in both methods
         * or values shift into the wrong properties. The four nullable types go through
         * writeParcelable, which also accepts null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(brokerId)
            parcel.writeString(accountNo)
            parcel.writeString(delegateBookId)
            parcel.writeString(dealSerialNumber)
            parcel.writeString(dealDate)
            parcel.writeString(dealTime)
            parcel.writeString(stockId)
            parcel.writeString(stockName)
            parcel.writeParcelable(bs, flags)
            parcel.writeParcelable(plateType, flags)
            parcel.writeParcelable(domesticDelegateCondition, flags)
            parcel.writeParcelable(delegateCondition, flags)
            parcel.writeString(dealPrice)
            parcel.writeString(dealQuantity)
            parcel.writeString(source)
        }

        /**
         * Android finds the creator through a static field named CREATOR, which is why the
         * companion object carries that name.
         */
        companion object CREATOR : Parcelable.Creator<Information> {
            /**
             * Each readString must line up with a writeString in writeToParcel; the !! holds
             * because every String property is non-null when written. The four readParcelable
             * calls can return null, matching the nullable properties.
             */
            override fun createFromParcel(parcel: Parcel): Information {
                return Information(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(Information::class.java.classLoader),
                    parcel.readParcelable(Information::class.java.classLoader),
                    parcel.readParcelable(Information::class.java.classLoader),
                    parcel.readParcelable(Information::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            /**
             * Used by the platform when unparcelling arrays of Information; slots start as null.
             */
            override fun newArray(size: Int): Array<Information?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Set once in onCreate from the arguments; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var information: Information
    /**
     * The view fields below are filled only by initView, so every setter that writes to them must
     * run after initView.
     */
    private lateinit var content_constraintLayout: ConstraintLayout
    private lateinit var name_textView: TextView
    private lateinit var class_type_textView: TextView
    private lateinit var deal_price_total_value_textView: TextView
    private lateinit var deal_unit_price_value_textView: TextView
    private lateinit var deal_quantity_value_textView: TextView
    private lateinit var deal_time_value_textView: TextView
    private lateinit var delegate_book_id_value_textView: TextView
    private lateinit var order_source_value_textView: TextView
    private lateinit var close_button: Button

    // Formatter
    private val parseDateFormat by lazy {
        // Parses the deal date and deal time joined into one 14-digit text, date part first, then
        // hours, minutes and seconds.
        SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN)
    }
    /**
     * Only the time of day is shown; the date part parsed above is dropped from the display.
     */
    private val showDateFormat by lazy {
        SimpleDateFormat("HH:mm:ss", Locale.TAIWAN)
    }
    // Strings.
    private val defaultString by lazy {
        // Each lazy string calls requireContext on first read, which throws if the fragment is
        // detached; they are first read inside onCreateDialog, while attached, and then cached for
        // the dialog's lifetime.
        requireContext().getString(R.string.order_default_value)
    }
    private val unitStockString by lazy {
        requireContext().getString(R.string.order_unit_stock)
    }
    private val unitLeafString by lazy {
        requireContext().getString(R.string.order_unit_leaf)
    }
    /**
     * Used only as a prefix, joined with no separator to the buy or sell text for the
     * PlateType.Zero case.
     */
    private val oddLotString by lazy {
        requireContext().getString(R.string.order_odd_lot)
    }
    /**
     * Shown alone for a Normal buy with the Money condition and also joined after the odd-lot or
     * fixed-plate prefixes.
     */
    private val nowBuyString by lazy {
        requireContext().getString(R.string.order_now_buy)
    }

    private val delegateMarginTradeBuyString by lazy {
        requireContext().getString(R.string.order_delegate_margin_trading_buy)
    }
    private val delegateShortSellingBuyString by lazy {
        requireContext().getString(
            R.string.order_delegate_short_selling_buy
        )
    }
    private val marginTradingBuyString by lazy {
        requireContext().getString(R.string.order_margin_trading_buy)
    }
    private val shortSellingBuyString by lazy {
        requireContext().getString(R.string.order_short_selling_buy)
    }
    /**
     * Prefix for every PlateType.AfterPlate label, buy or sell, placed directly before the
     * matching condition text.
     */
    private val fixPlateString by lazy {
        requireContext().getString(R.string.order_fix_plate)
    }
    private val bigMoneyBuyString by lazy {
        requireContext().getString(R.string.order_big_money_buy)
    }

    private val nowSellString by lazy {
        requireContext().getString(R.string.order_now_sell)
    }
    private val marginTradingSellString by lazy {
        requireContext().getString(R.string.order_margin_trading_sell)
    }
    private val shortSellingSellString by lazy {
        requireContext().getString(R.string.order_short_selling_sell)
    }
    private val delegateMarginTradeSellString by lazy {
        requireContext().getString(
            R.string.order_delegate_margin_trading_sell
        )
    }
    private val delegateShortSellingSellString by lazy {
        requireContext().getString(
            R.string.order_delegate_short_selling_sell
        )
    }

    /**
     * Shared by two sell conditions, NormalBorrowTicketStrategy and NotNormalBorrowTicketStrategy,
     * which therefore show the same label.
     */
    private val borrowShortSellingSellString by lazy {
        requireContext().getString(
            R.string.order_borrow_short_selling_sell
        )
    }
    private val bigMoneySellString by lazy {
        requireContext().getString((R.string.order_big_money_sell))
    }

    private val dayTradeNowSellString by lazy {
        requireContext().getString((R.string.order_day_trade_now_sell))
    }

    /**
     * Color for buy deals; wrapped as a ColorStateList because setClassTypeColor passes it to
     * setTextColor.
     */
    private val redColor by lazy {
        ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.order_cherry_red
            )
        )
    }
    /**
     * Color for sell deals.
     */
    private val greenColor by lazy {
        ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.order_kelly_green
            )
        )
    }

    /**
     * Fallback text color when the buy/sell side is null or not Buy or Sell.
     */
    private val whiteColor by lazy {
        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_white))
    }

    /**
     * Fails fast here, before any dialog is built, so the setters can assume information is
     * initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // information
        arguments?.getParcelable<Information>(INFORMATION)?.let {
            information = it
        } ?: throw IllegalArgumentException("please use pass information")
    }

    /**
     * Builds the whole dialog in one pass: inflate, bind views, fill each field, then wrap the
     * view in an AlertDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not dismiss the dialog, which leaves the close
        // button as the user's way to shut it.
        isCancelable = false
        // Inflated with a null parent because the view is handed to AlertDialog.Builder.setView
        // rather than attached to a container here.
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.order_dialog_success_report_information,
            null
        )
        // Must come before the setters below; they write to lateinit view fields that initView
        // assigns.
        initView(view)

        // 設置顯示內容
        name_textView.text = "${information.stockId}  ${information.stockName}"
        // Color and label both depend on information.bs; they are set independently, so either may
        // change without the other.
        setClassTypeColor()
        setClassTypeName()
        setTotalPrice()
        setUnitPrice()
        setQuantity()
        setTime()
        delegate_book_id_value_textView.text = information.delegateBookId
        order_source_value_textView.text = information.source
        // dismissAllowingStateLoss does not throw when the click lands after the activity has
        // saved its state, which a plain dismiss would.
        close_button.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The AlertDialog only hosts the inflated view; no title or buttons of its own are set.
        return AlertDialog.Builder(requireContext()).setView(view).create().apply {
            // A transparent window background leaves the layout's own tinted background as the
            // only visible backdrop.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Joins dealDate and dealTime, parses the result with parseDateFormat and reformats it with
     * showDateFormat; text that does not parse shows the default string.
     */
    private fun setTime() {
        val result = try {
            // No separator is inserted, so dealDate must supply the year-month-day digits and
            // dealTime the hour-minute-second digits for the 14-digit pattern to line up.
            val text = "${information.dealDate}${information.dealTime}"
            val parseResult = parseDateFormat.parse(text)
            showDateFormat.format(parseResult ?: defaultString)
        } catch (exception: ParseException) {
            // A ParseException, raised for example by an empty or non-numeric date, is turned into
            // the default string rather than crashing the dialog.
            defaultString
        }
        deal_time_value_textView.text = result
    }

    /**
     * Units depend on the plate type: Normal, AfterPlate and BigMoney show the share count divided
     * by 1000 with the leaf unit, while Zero shows the raw count with the stock unit. Integer
     * division drops the remainder, so "3000" gives 3 and "2500" gives 2 for the first group,
     * while "2500" on Zero shows 2500. A quantity that is not an integer, such as "1000.0", or a
     * null plate type shows the default string.
     */
    private fun setQuantity() {
        val showValue: CharSequence = information.dealQuantity.toIntOrNull()?.let { quantity ->
            information.plateType?.let { plateType ->
                when (plateType) {
                    PlateType.Normal -> {
                        "${(quantity / 1000).toNumberFormat()} $unitLeafString"
                    }
                    PlateType.AfterPlate -> {
                        "${(quantity / 1000).toNumberFormat()} $unitLeafString"
                    }
                    PlateType.BigMoney -> {
                        "${(quantity / 1000).toNumberFormat()} $unitLeafString"
                    }
                    PlateType.Zero -> {
                        "${quantity.toNumberFormat()} $unitStockString"
                    }
                    else -> defaultString
                }
            } ?: defaultString
        } ?: defaultString
        deal_quantity_value_textView.text = showValue
    }

    /**
     * Parses the price as a Double and formats it with the shared moneyFormat; text that is not a
     * number, including an empty string, shows the default string.
     */
    private fun setUnitPrice() {
        val showValue: CharSequence = information.dealPrice.toDoubleOrNull()?.let {
            moneyFormat.format(it)
        } ?: defaultString
        deal_unit_price_value_textView.text = showValue
    }

    /**
     * Multiplies the parsed price by the parsed quantity and prefixes a dollar sign; if either
     * fails to parse, the default string is shown instead. For example, "25.5" and "2000" give
     * 51000.0 before toNumberFormat formats it.
     */
    private fun setTotalPrice() {
        val price = information.dealPrice.toDoubleOrNull()
        val quantity = information.dealQuantity.toIntOrNull()
        val showValue = if (price == null || quantity == null) {
            defaultString
        } else {
            "$${(price * quantity).toNumberFormat()}"
        }
        deal_price_total_value_textView.text = showValue
    }

    /**
     * Binds every lateinit view field from the inflated layout and tints the content container's
     * background; each id must exist in the layout or findViewById returns null and the non-null
     * assignment fails.
     */
    private fun initView(rootView: View) {
        content_constraintLayout = rootView.findViewById(R.id.content_constraintLayout)
        content_constraintLayout.background.setCompatColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.order_black2e2e2e
            )
        )
        name_textView = rootView.findViewById(R.id.name_textView)
        class_type_textView = rootView.findViewById(R.id.class_type_textView)
        deal_price_total_value_textView =
            rootView.findViewById(R.id.deal_price_total_value_textView)
        deal_unit_price_value_textView =
            rootView.findViewById(R.id.deal_unit_price_value_textView)
        deal_quantity_value_textView = rootView.findViewById(R.id.deal_quantity_value_textView)
        deal_time_value_textView = rootView.findViewById(R.id.deal_time_value_textView)
        delegate_book_id_value_textView =
            rootView.findViewById(R.id.delegate_book_id_value_textView)
        order_source_value_textView = rootView.findViewById(R.id.order_source_value_textView)
        close_button = rootView.findViewById(R.id.close_button)
    }

    /**
     * Picks red for Buy and green for Sell; any other value, or a null bs, falls back to white.
     */
    private fun setClassTypeColor() {
        val colorStateList = information.bs?.run {
            when (this) {
                BSType.Buy -> redColor
                BSType.Sell -> greenColor
                else -> whiteColor
            }
        } ?: whiteColor
        class_type_textView.setTextColor(colorStateList)
    }

    /**
     * Chooses the label in three levels: side (bs), then plateType, then
     * domesticDelegateCondition. A null or unmatched value at any level yields the default string.
     * Normal shows the condition text alone, AfterPlate adds the fixed-plate prefix to the same
     * condition texts, and Zero and BigMoney accept only the Money condition. For example, Sell,
     * AfterPlate and MargeTrade give fixPlateString followed directly by marginTradingSellString.
     */
    private fun setClassTypeName() {
        val showValue: CharSequence = information.bs?.let { bsType ->
            when (bsType) {
                BSType.Buy -> {
                    information.plateType?.let { plateType ->
                        when (plateType) {
                            // 國內一般盤
                            PlateType.Normal -> {
                                // Five conditions have buy labels here; any other condition value
                                // shows the default string.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    when (domesticDelegateConditionType) {
                                        DomesticDelegateConditionType.Money -> {
                                            nowBuyString
                                        }
                                        DomesticDelegateConditionType.DelegateMargeTrade -> {
                                            delegateMarginTradeBuyString
                                        }
                                        DomesticDelegateConditionType.DelegateShortTrade -> {
                                            delegateShortSellingBuyString
                                        }
                                        DomesticDelegateConditionType.MargeTrade -> {
                                            marginTradingBuyString
                                        }
                                        DomesticDelegateConditionType.ShortSell -> {
                                            shortSellingBuyString
                                        }
                                        else -> defaultString
                                    }
                                } ?: defaultString
                            }

                            // 盤中零股
                            PlateType.Zero -> {
                                // Odd-lot buys are labelled only for Money; every other condition
                                // shows the default string.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    if (domesticDelegateConditionType == DomesticDelegateConditionType.Money) {
                                        "$oddLotString$nowBuyString"
                                    } else {
                                        defaultString
                                    }
                                } ?: defaultString
                            }

                            // 盤後定價
                            PlateType.AfterPlate -> {
                                // Same five conditions as the Normal buy branch, each with the
                                // fixed-plate prefix added.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    when (domesticDelegateConditionType) {
                                        DomesticDelegateConditionType.Money -> {
                                            "$fixPlateString$nowBuyString"
                                        }
                                        DomesticDelegateConditionType.DelegateMargeTrade -> {
                                            "$fixPlateString$delegateMarginTradeBuyString"
                                        }
                                        DomesticDelegateConditionType.DelegateShortTrade -> {
                                            "$fixPlateString$delegateShortSellingBuyString"
                                        }
                                        DomesticDelegateConditionType.MargeTrade -> {
                                            "$fixPlateString$marginTradingBuyString"
                                        }
                                        DomesticDelegateConditionType.ShortSell -> {
                                            "$fixPlateString$shortSellingBuyString"
                                        }
                                        else -> defaultString
                                    }
                                } ?: defaultString
                            }

                            // 大額逐筆
                            PlateType.BigMoney -> {
                                // Big-money buys are labelled only for Money.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    if (domesticDelegateConditionType == DomesticDelegateConditionType.Money) {
                                        bigMoneyBuyString
                                    } else {
                                        defaultString
                                    }
                                } ?: defaultString
                            }

                            else -> defaultString
                        }
                    } ?: defaultString
                }

                BSType.Sell -> {
                    information.plateType?.let { plateType ->
                        when (plateType) {
                            // 國內一般盤
                            PlateType.Normal -> {
                                // The sell side handles three conditions beyond the five on the
                                // buy side: both borrow-ticket strategies share one label, and
                                // NoTicketSell shows the day-trade sell text.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    when (domesticDelegateConditionType) {
                                        DomesticDelegateConditionType.Money -> {
                                            nowSellString
                                        }
                                        DomesticDelegateConditionType.DelegateMargeTrade -> {
                                            delegateMarginTradeSellString
                                        }
                                        DomesticDelegateConditionType.DelegateShortTrade -> {
                                            delegateShortSellingSellString
                                        }
                                        DomesticDelegateConditionType.MargeTrade -> {
                                            marginTradingSellString
                                        }
                                        DomesticDelegateConditionType.ShortSell -> {
                                            shortSellingSellString
                                        }

                                        DomesticDelegateConditionType.NormalBorrowTicketStrategy -> {
                                            borrowShortSellingSellString
                                        }

                                        DomesticDelegateConditionType.NotNormalBorrowTicketStrategy -> {
                                            borrowShortSellingSellString
                                        }

                                        DomesticDelegateConditionType.NoTicketSell -> {
                                            dayTradeNowSellString
                                        }

                                        else -> {
                                            defaultString
                                        }
                                    }
                                } ?: defaultString
                            }

                            // 盤中零股
                            PlateType.Zero -> {
                                // Odd-lot sells mirror the buy branch: only Money gets a label.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    if (domesticDelegateConditionType == DomesticDelegateConditionType.Money) {
                                        "$oddLotString$nowSellString"
                                    } else {
                                        defaultString
                                    }
                                } ?: defaultString
                            }

                            // 盤後定價
                            PlateType.AfterPlate -> {
                                // Only the five conditions shared with the buy side are handled
                                // for AfterPlate sells; the borrow-ticket and NoTicketSell
                                // conditions fall to the default string here.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    when (domesticDelegateConditionType) {
                                        DomesticDelegateConditionType.Money -> {
                                            "$fixPlateString$nowSellString"
                                        }
                                        DomesticDelegateConditionType.DelegateMargeTrade -> {
                                            "$fixPlateString$delegateMarginTradeSellString"
                                        }

                                        DomesticDelegateConditionType.DelegateShortTrade -> {
                                            "$fixPlateString$delegateShortSellingSellString"
                                        }

                                        DomesticDelegateConditionType.MargeTrade -> {
                                            "$fixPlateString$marginTradingSellString"
                                        }

                                        DomesticDelegateConditionType.ShortSell -> {
                                            "$fixPlateString$shortSellingSellString"
                                        }

                                        else -> {
                                            defaultString
                                        }
                                    }
                                } ?: defaultString
                            }

                            PlateType.BigMoney -> {
                                // Big-money sells are labelled only for Money.
                                information.domesticDelegateCondition?.let { domesticDelegateConditionType ->
                                    if (domesticDelegateConditionType == DomesticDelegateConditionType.Money) {
                                        bigMoneySellString
                                    } else {
                                        defaultString
                                    }
                                } ?: defaultString
                            }

                            else -> defaultString
                        }
                    } ?: defaultString
                }

                else -> defaultString
            }
        } ?: defaultString
        class_type_textView.text = showValue
    }
}
