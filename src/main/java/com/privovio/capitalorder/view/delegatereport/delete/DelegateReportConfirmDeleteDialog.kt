/*
 * Shows a confirmation dialog that summarizes one order before it is deleted, and hands the order
 * back through a callback when the user confirms. A caller builds the fragment arguments with
 * createBundle, which packs every order field into the parcelable Information. onCreate reads that
 * value back, and onCreateDialog inflates the layout, binds the views, then fills each row from
 * that one Information. Display text comes from lazily loaded string resources chosen by nested
 * when blocks over the enum-like fields, and dates are reparsed from compact digit strings. Fields
 * that are never shown are still carried, so the delete handler receives the full record.
 */
package com.privovio.capitalorder.view.delegatereport.delete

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
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 確認刪除dialog
 */
class DelegateReportConfirmDeleteDialog : DialogFragment() {

  /**
   * 刪單時要帶的資訊
   */
  data class Information(
    val brokerId: String,
    val accountNo: String,
    val delegateBookId: String,
    val originalElectronicSerialNumber: String,
    val delegateState: DelegateState?,
    val delegateDate: String,
    val delegateTime: String,
    val dealBelongDate: String,
    val delegateValidDate: String,
    val stockId: String,
    val stockName: String,
    val bs: BSType?,
    val plateType: PlateType?,
    val domesticDelegateCondition: DomesticDelegateConditionType?,
    val delegateCondition: DelegateConditionType?,
    val priceType: PriceType?,
    val delegatePrice: String,
    val originalDelegatePrice: String,
    val validDelegateQuantity: String,
    val originalDelegateQuantity: String,
    val source: String,
    val reservePriceMark: ReservePriceMark?,
    val dealQuantity: String,
    val remainderQuantity: String
  ) : Parcelable {
    /**
     * Rebuilds an Information from a parcel written by writeToParcel. Reads must follow exactly
     * the same order and types, field by field, or values land in the wrong properties. The String
     * properties are non-null, so writeString never stores null and the non-null assertions hold
     * for parcels this class wrote. The nullable enum-like fields go through readParcelable with
     * this class's loader and come back null when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Information::class.java.classLoader),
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
        parcel.readParcelable(Information::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Information::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Writes the 24 properties in declaration order. Any field added, removed or reordered here
     * must be changed the same way in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(brokerId)
      parcel.writeString(accountNo)
      parcel.writeString(delegateBookId)
      parcel.writeString(originalElectronicSerialNumber)
      // Passing flags on gives the nested parcelables the same write flags. A null value is
      // allowed and is read back as null.
      parcel.writeParcelable(delegateState, flags)
      parcel.writeString(delegateDate)
      parcel.writeString(delegateTime)
      parcel.writeString(dealBelongDate)
      parcel.writeString(delegateValidDate)
      parcel.writeString(stockId)
      parcel.writeString(stockName)
      parcel.writeParcelable(bs, flags)
      parcel.writeParcelable(plateType, flags)
      parcel.writeParcelable(domesticDelegateCondition, flags)
      parcel.writeParcelable(delegateCondition, flags)
      parcel.writeParcelable(priceType, flags)
      parcel.writeString(delegatePrice)
      parcel.writeString(originalDelegatePrice)
      parcel.writeString(validDelegateQuantity)
      parcel.writeString(originalDelegateQuantity)
      parcel.writeString(source)
      parcel.writeParcelable(reservePriceMark, flags)
      parcel.writeString(dealQuantity)
      parcel.writeString(remainderQuantity)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<Information> {
        override fun createFromParcel(parcel: Parcel): Information {
          return Information(parcel)
        }

        override fun newArray(size: Int): Array<Information?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  /**
   * Set once in onCreate from the arguments and read by every setter in onCreateDialog. Reading it
   * before onCreate throws an uninitialized-property error.
   */
  private lateinit var information: Information

  /**
   * Bound by initView from the inflated layout. All view fields must be bound before any setter
   * writes to them, or they throw on first access.
   */
  private lateinit var content_constraintLayout: ConstraintLayout
  private lateinit var account_value_textView: TextView
  private lateinit var name_value_textView: TextView
  private lateinit var delegate_time_value_textView: TextView
  private lateinit var valid_deal_date_value_textView: TextView
  private lateinit var original_delegate_price_value_textView: TextView
  private lateinit var valid_delegate_quantity_value_textView: TextView
  private lateinit var delegate_book_id_value_textView: TextView
  private lateinit var confirm_delete_button: Button
  private lateinit var close_button: Button
  private lateinit var delegate_condition_value_textView: TextView

  /**
   * Parses compact timestamps of fourteen digits with no separators: four-digit year, month, day,
   * then hour, minute and second. The hour uses the 12-hour pattern letter. Because it is lazy, it
   * is built on first use.
   */
  private val parseDateFormat: SimpleDateFormat by lazy {
    SimpleDateFormat(
        "yyyyMMddhhmmss",
        Locale.TAIWAN
    )
  }

  /**
   * The output pattern keeps only year, month and day, so any time part parsed by parseDateFormat
   * is dropped from the display.
   */
  private val showDateFormat: SimpleDateFormat by lazy {
    SimpleDateFormat(
        "yyyy/MM/dd",
        Locale.TAIWAN
    )
  }

  /**
   * Fallback text for a row whose value is missing, cannot be parsed or is an unhandled
   * combination. Like the other lazy strings it calls requireContext, so it may only be read while
   * the fragment is attached. Here that happens during onCreateDialog.
   */
  private val defaultString: String by lazy { requireContext().getString(R.string.order_default_value) }

  private val unitStockString: String by lazy { requireContext().getString(R.string.order_unit_stock) }

  private val unitLeafString: String by lazy { requireContext().getString(R.string.order_unit_leaf) }

  /**
   * Placed before the buy or sell label for Zero plate orders.
   */
  private val oddLotString: String by lazy { requireContext().getString(R.string.order_odd_lot) }

  /**
   * Shown alone for Normal buy orders with the Money condition. Zero and AfterPlate orders get it
   * after a prefix.
   */
  private val nowBuyString: String by lazy { requireContext().getString(R.string.order_now_buy) }

  private val delegateMarginTradeBuyString: String by lazy { requireContext().getString(R.string.order_delegate_margin_trading_buy) }

  private val delegateShortSellingBuyString: String by lazy { requireContext().getString(R.string.order_delegate_short_selling_buy) }

  private val marginTradingBuyString: String by lazy { requireContext().getString(R.string.order_margin_trading_buy) }

  private val shortSellingBuyString: String by lazy { requireContext().getString(R.string.order_short_selling_buy) }

  /**
   * Used as the whole price text for AfterPlate orders and as the prefix on AfterPlate buy and
   * sell labels.
   */
  private val fixPlateString: String by lazy { requireContext().getString(R.string.order_fix_plate) }

  private val bigMoneyBuyString: String by lazy { requireContext().getString(R.string.order_big_money_buy) }

  /**
   * Shown alone for Normal sell orders with the Money condition. Zero and AfterPlate orders get it
   * after a prefix.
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
   * Prepended to the product line only when the order state is Reserve.
   */
  private val reserveString: String by lazy { requireContext().getString(R.string.order_reserve) }

  private val marketPriceString: String by lazy { requireContext().getString(R.string.order_market_price) }

  private val rodString: String by lazy { requireContext().getString(R.string.order_rod) }

  private val iocString: String by lazy { requireContext().getString(R.string.order_ioc) }

  private val fokString: String by lazy { requireContext().getString(R.string.order_fok) }

  /**
   * 確認刪單
   */
  var onDeleteClick: ((Information) -> Unit)? = null

  /**
   * Text color for the fixed-plate price label and for limit prices.
   */
  private val whiteColor: ColorStateList by lazy {
    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.order_white))
  }

  /**
   * Used only for the Market price label.
   */
  private val yellowColor: ColorStateList by lazy {
    ColorStateList.valueOf(
        ContextCompat.getColor(
            requireContext(),
            R.color.order_wheat
        )
    )
  }

  /**
   * Throws IllegalArgumentException when the arguments lack an Information, so the dialog must be
   * given arguments built by createBundle. Fragment arguments survive recreation, so reading them
   * here restores the value after the fragment is rebuilt.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val information = arguments?.getParcelable<Information>(INFORMATION)
        ?: throw IllegalArgumentException("please use pass information")
    this.information = information
  }

  /**
   * Binds the views, fills every row from information, then wires the buttons. initView must run
   * before the setters because they write to lateinit view fields.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // With cancel turned off, a back press or a touch outside does not close the dialog. Only the
    // two buttons dismiss it.
    isCancelable = false
    // Inflated with a null parent because the AlertDialog supplies the container once setView is
    // called.
    val view = LayoutInflater.from(requireContext())
        .inflate(R.layout.order_dialog_delegate_report_delete, null)
    initView(view)
    account_value_textView.text = information.accountNo
    setProduct()
    setDelegateDate()
    setValidDealDate()
    setPrice()
    setCondition()
    setValidDelegateQuantity()
    delegate_book_id_value_textView.text = information.delegateBookId
    // Dismisses first, then passes the same Information to the callback. The callback is a plain
    // field and is not kept in the arguments, so a recreated dialog has it null until a caller
    // sets it again. Until then, confirming only closes the dialog. dismissAllowingStateLoss does
    // not throw if the host state is already saved.
    confirm_delete_button.setOnClickListener {
      dismissAllowingStateLoss()
      onDeleteClick?.invoke(information)
    }
    close_button.setOnClickListener {
      dismissAllowingStateLoss()
    }

    val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
    // Clears the window's default background, so only the inflated layout, tinted in initView, is
    // drawn.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
  }

  /**
   * When delegateCondition is null, the condition row keeps whatever the layout defined. Otherwise
   * it shows the short form followed by the full form in parentheses: with simple "A" and complete
   * "B" the text is "A(B)".
   */
  private fun setCondition() {
    val delegateCondition = information.delegateCondition ?: return
    val simpleString = delegateCondition.simple
    val completeString = delegateCondition.complete
    val resultString = "$simpleString($completeString)"
    delegate_condition_value_textView.text = resultString
  }

  /**
   * 設定價格
   */
  private fun setPrice() {
    // Text that is not a number gives null here. For example, "12.5" becomes 12.5 and "abc"
    // becomes null.
    val originDelegatePrice = information.originalDelegatePrice.toDoubleOrNull()
    // AfterPlate takes priority over the price type. The row shows the fixed-plate label in white
    // whatever priceType holds.
    if (information.plateType == PlateType.AfterPlate) {
      original_delegate_price_value_textView.text = fixPlateString
      original_delegate_price_value_textView.setTextColor(whiteColor)
    } else {
      val priceType = information.priceType
      // A null or any other price type falls to the empty branch, leaving the text and color as
      // the layout set them.
      when (priceType) {
        PriceType.Market -> {
          original_delegate_price_value_textView.text = marketPriceString
          original_delegate_price_value_textView.setTextColor(yellowColor)
        }
        PriceType.Limit -> {
          // Only a parsed number is formatted with moneyFormat. A null result is passed to
          // orStockDefault instead.
          val originDelegatePriceString = originDelegatePrice?.let { moneyFormat.format(it) }
          original_delegate_price_value_textView.text =
            originDelegatePriceString.orStockDefault()
          original_delegate_price_value_textView.setTextColor(whiteColor)
        }
        else -> {
          //ignore
        }
      }
    }
  }

  /**
   * Shows the remaining quantity, taken from remainderQuantity rather than validDelegateQuantity.
   * Normal and AfterPlate count in lots of 1000 shares, and Zero counts single shares. Any other
   * plate type, or a null one, shows defaultString.
   */
  private fun setValidDelegateQuantity() {
    val remainderQuantity = information.remainderQuantity.toIntOrNull()
    val quantityStringBuilder: CharSequence = when (information.plateType) {
      // Integer division truncates: a remainder of "2500" shows 2 lots and "999" shows 0 lots.
      // Text that is not a whole number, such as "2500.0", makes toIntOrNull return null, so the
      // row shows defaultString.
      PlateType.Normal, PlateType.AfterPlate -> {
        remainderQuantity?.let {
          // 一張為 1000 股
          val leaf = it / 1000
          "$leaf $unitLeafString"
        } ?: defaultString
      }
      // Odd-lot orders show the raw share count, so "300" shows 300 followed by the share unit.
      PlateType.Zero -> {
        remainderQuantity?.let { "$it $unitStockString" } ?: defaultString
      }
      else -> {
        defaultString
      }
    }
    valid_delegate_quantity_value_textView.text = quantityStringBuilder
  }

  /**
   * delegateValidDate carries only the date, so six zeros are appended to fill the time part the
   * parse pattern needs. An eight-digit year-month-day value becomes fourteen digits. Text that
   * fails to parse raises ParseException, and the row shows defaultString.
   */
  private fun setValidDealDate() {
    val formatDate = try {
      val date = parseDateFormat.parse(information.delegateValidDate + "000000")
      showDateFormat.format(date ?: defaultString)
    } catch (exception: ParseException) {
      defaultString
    }
    valid_deal_date_value_textView.text = formatDate
  }

  /**
   * Joins date and time into one fourteen-digit string for the parse pattern, yet only year, month
   * and day are shown because showDateFormat has no time fields. Only ParseException is caught.
   */
  private fun setDelegateDate() {
    val formatDate = try {
      val date = parseDateFormat.parse(information.delegateDate + information.delegateTime)
      showDateFormat.format(date ?: defaultString)
    } catch (exception: ParseException) {
      defaultString
    }
    delegate_time_value_textView.text = formatDate
  }

  /**
   * 設定商品
   */
  private fun setProduct() {
    // Builds the product line from a reserve prefix, the buy or sell label, the stock id and the
    // stock name, joined with no separators. The prefix is empty unless the state is Reserve.
    val reserveString = if (information.delegateState == DelegateState.Reserve) this.reserveString else ""
    // The label is chosen by side, then plate type, then domestic condition. Any unmatched
    // combination, including a null at any level, gives defaultString, and the stock id and name
    // are still appended. Example: Buy, AfterPlate and MargeTrade give fixPlateString followed by
    // marginTradingBuyString.
    val buySellString = when (information.bs) {
      BSType.Buy -> {
        when (information.plateType) {
          PlateType.Normal -> {
            when (information.domesticDelegateCondition) {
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
              else -> {
                defaultString
              }
            }
          }
          // Zero and BigMoney plates map only the Money condition. Every other condition falls to
          // defaultString.
          PlateType.Zero -> {
            when (information.domesticDelegateCondition) {
              DomesticDelegateConditionType.Money -> {
                "$oddLotString$nowBuyString"
              }
              else -> {
                defaultString
              }
            }
          }
          PlateType.AfterPlate -> {
            when (information.domesticDelegateCondition) {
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
              else -> {
                defaultString
              }
            }
          }
          PlateType.BigMoney -> {
            when (information.domesticDelegateCondition) {
              DomesticDelegateConditionType.Money -> {
                bigMoneyBuyString
              }
              else -> {
                defaultString
              }
            }
          }
          else -> {
            defaultString
          }
        }
      }
      BSType.Sell -> {
        when (information.plateType) {
          PlateType.Normal -> {
            when (information.domesticDelegateCondition) {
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
              // The sell side has three conditions the buy side lacks. Both borrow-ticket
              // strategies share one label, and NoTicketSell shows the day-trade sell label.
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
          }
          PlateType.Zero -> {
            when (information.domesticDelegateCondition) {
              DomesticDelegateConditionType.Money -> {
                "$oddLotString$nowSellString"
              }
              else -> {
                defaultString
              }
            }
          }
          // AfterPlate reuses the Normal sell labels with the fixed-plate prefix. The borrow and
          // no-ticket conditions are not mapped here and fall to defaultString.
          PlateType.AfterPlate -> {
            when (information.domesticDelegateCondition) {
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
          }
          PlateType.BigMoney -> {
            when (information.domesticDelegateCondition) {
              DomesticDelegateConditionType.Money -> {
                bigMoneySellString
              }
              else -> {
                defaultString
              }
            }
          }
          else -> {
            defaultString
          }
        }
      }
      else -> {
        defaultString
      }
    }
    // For a Reserve order the text begins with reserveString. Otherwise it starts directly with
    // the buy or sell label.
    val name = "$reserveString$buySellString${information.stockId}${information.stockName}"
    name_value_textView.text = name
  }

  /**
   * Binds every lateinit view field and must be called before any setter. It also recolors the
   * content container's background through the setCompatColorFilter extension, using a color read
   * from the activity.
   */
  private fun initView(rootView: View) {
    content_constraintLayout = rootView.findViewById(R.id.content_constraintLayout)
    val backgroundDrawable = content_constraintLayout.background
    backgroundDrawable.setCompatColorFilter(
        ContextCompat.getColor(requireActivity(), R.color.order_black2e2e2e)
    )

    account_value_textView = rootView.findViewById(R.id.account_value_textView)
    name_value_textView = rootView.findViewById(R.id.name_value_textView)
    delegate_time_value_textView = rootView.findViewById(R.id.delegate_time_value_textView)
    valid_deal_date_value_textView = rootView.findViewById(R.id.valid_deal_date_value_textView)
    original_delegate_price_value_textView =
      rootView.findViewById(R.id.original_delegate_price_value_textView)
    valid_delegate_quantity_value_textView =
      rootView.findViewById(R.id.valid_delegate_quantity_value_textView)
    delegate_book_id_value_textView = rootView.findViewById(R.id.delegate_book_id_value_textView)
    confirm_delete_button = rootView.findViewById(R.id.confirm_delete_button)
    close_button = rootView.findViewById(R.id.close_button)
    delegate_condition_value_textView = rootView.findViewById(R.id.delegate_condition_value_textView)
  }

  companion object {
    const val TAG = "DelegateReportConfirmDeleteDialog"
    /**
     * Bundle key shared by both ends: createBundle writes under it and onCreate reads under it, so
     * both must use this same constant.
     */
    private const val INFORMATION = "Information"

    /**
     * Wraps the given order fields in one Information stored under INFORMATION. The returned
     * Bundle is what onCreate expects as the fragment's arguments. Values passed here but never
     * displayed, such as brokerId or source, reach onDeleteClick unchanged.
     */
    fun createBundle(
      brokerId: String,
      accountNo: String,
      delegateBookId: String,
      originalElectronicSerialNumber: String,
      delegateState: DelegateState?,
      delegateDate: String,
      delegateTime: String,
      dealBelongDate: String,
      delegateValidDate: String,
      stockId: String,
      stockName: String,
      bs: BSType?,
      plateType: PlateType?,
      domesticDelegateCondition: DomesticDelegateConditionType?,
      delegateCondition: DelegateConditionType?,
      priceType: PriceType?,
      delegatePrice: String,
      originalDelegatePrice: String,
      validDelegateQuantity: String,
      originalDelegateQuantity: String,
      source: String,
      reservePriceMark: ReservePriceMark?,
      dealQuantity: String,
      remainderQuantity: String
    ): Bundle {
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
      return Bundle().apply {
        putParcelable(INFORMATION, information)
      }
    }
  }
}
