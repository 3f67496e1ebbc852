/*
 * Shows a read-only summary of one inventory holding in a dialog that cannot be cancelled, and
 * lets the user pick one of three sell modes. A caller builds the fragment arguments with
 * createBundle, which wraps the values in a parcelable Information. onCreate reads that
 * Information back. onCreateDialog then inflates the layout, binds views through initView, fills
 * the texts and decides from the quantity which sell buttons show. A sell tap dismisses the dialog
 * and then passes the chosen PlateType and the same Information to onSellClick, which the host
 * assigns.
 */
package com.privovio.capitalorder.view.inventory

import android.app.Dialog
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
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.capitalorder.R
import com.privovio.capitalorder.extension.setCompatColorFilter
import com.privovio.capitalorder.extension.toNumberFormat
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.data.inventory.Kind
import com.privovio.capitalorder.moneyFormat
import com.privovio.capitalorder.numberFormat
import kotlinx.android.parcel.Parcelize

class InventoryInformationDialog : DialogFragment() {

    companion object {

        const val TAG = "InventoryInformationDialog"

        private const val INFORMATION = "information"

        /**
         * Packs every value into one Information under a private key so onCreate can restore it;
         * these arguments must be set before the fragment is created, or onCreate throws.
         */
        fun createBundle(
            stock: Stock,
            kind: Kind?,
            quantity: Int,
            rateOfReturn: Double,
            marketPrice: Double,
            profit: Double,
            marketValue: Double,
            averageBuyPrice: Double
        ): Bundle {
            val information = Information(
                stock = stock,
                kind = kind,
                quantity = quantity,
                rateOfReturn = rateOfReturn,
                marketPrice = marketPrice,
                profit = profit,
                marketValue = marketValue,
                averageBuyPrice = averageBuyPrice
            )
            return bundleOf(INFORMATION to information)
        }
    }

    /**
     * Set in onCreate and read later by onCreateDialog and the click listener.
     */
    private lateinit var information: Information

    /**
     * Kept only in memory, not in the arguments, so after the fragment is recreated it stays null
     * until the host sets it again; sell taps then only dismiss.
     */
    var onSellClick: ((PlateType, Information) -> Unit)? = null

    private lateinit var content_constraintLayout: ConstraintLayout
    private lateinit var name_textView: TextView
    private lateinit var market_value_value_textView: TextView
    private lateinit var profit_value_textView: TextView
    private lateinit var rate_of_return_value_textView: TextView
    private lateinit var delegate_type_value_textView: TextView
    private lateinit var today_remainder_value_textView: TextView
    private lateinit var market_price_value_textView: TextView
    private lateinit var average_cost_value_textView: TextView
    private lateinit var hold_stock_sell_button: Button
    private lateinit var fix_plate_sell_button: Button
    private lateinit var zero_stock_button: Button
    private lateinit var close_button: Button

    /**
     * Lazy because requireContext throws before the fragment is attached; the first use is inside
     * onCreateDialog.
     */
    private val defaultString by lazy {
        requireContext().getString(R.string.order_default_value)
    }
    private val unitStockString by lazy {
        requireContext().getString(R.string.order_unit_stock)
    }

    /**
     * One listener is shared by all four buttons and picks the action by view id; any other id
     * does nothing.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.close_button -> {
                dismiss()
            }
            R.id.hold_stock_sell_button -> {
                // dismiss is called before the callback, so the callback runs while the dialog is
                // already being dismissed.
                dismiss()
                onSellClick?.invoke(PlateType.Normal, information)
            }
            R.id.fix_plate_sell_button -> {
                dismiss()
                onSellClick?.invoke(PlateType.AfterPlate, information)
            }
            R.id.zero_stock_button -> {
                dismiss()
                onSellClick?.invoke(PlateType.Zero, information)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument fails fast with IllegalArgumentException instead of leaving the
        // lateinit field unset.
        information = arguments?.getParcelable(INFORMATION) ?: throw IllegalArgumentException("please use createBundle()")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With this off, back presses and outside touches are ignored, so only the close or sell
        // buttons end the dialog.
        isCancelable = false
        // Inflated with no parent because the AlertDialog supplies its own container.
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.order_dialog_inventory, null)
        // Must run before any view field below is used, since all of them are lateinit.
        initView(rootView)

        name_textView.text = "${information.stock.id}  ${information.stock.name}"
        market_value_value_textView.text = "$" + information.marketValue.toNumberFormat()
        profit_value_textView.text = "$" + information.profit.toNumberFormat()
        rate_of_return_value_textView.text = numberFormat.format(information.rateOfReturn) + "%"
        // A null kind shows the default placeholder string instead.
        delegate_type_value_textView.text = information.kind?.description ?: defaultString
        val quantity = information.quantity
        today_remainder_value_textView.text = quantity.toNumberFormat() + unitStockString
        market_price_value_textView.text = moneyFormat.format(information.marketPrice)
        average_cost_value_textView.text = moneyFormat.format(information.averageBuyPrice)

        // 賣出按鈕
        setSellButton(quantity)

        hold_stock_sell_button.setOnClickListener(onClickListener)
        fix_plate_sell_button.setOnClickListener(onClickListener)
        zero_stock_button.setOnClickListener(onClickListener)
        close_button.setOnClickListener(onClickListener)

        return AlertDialog.Builder(requireContext())
            .setView(rootView)
            .create()
            .apply {
                // A transparent window lets only the tinted layout background show, not the
                // default dialog frame.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    /**
     * 設定賣出按鈕
     */
    private fun setSellButton(quantity: Int) {
        // The remainder decides whether the zero button shows. For example, quantity 2500 gives
        // remain 500, so all three sell buttons show. Quantity 3000 gives remain 0, so the zero
        // button is hidden while the other two show. Quantity 0 hides all three.
        val remain = quantity % 1000
        if (quantity == 0) {
            hold_stock_sell_button.visibility = View.GONE
            fix_plate_sell_button.visibility = View.GONE
            zero_stock_button.visibility = View.GONE
        } else {
            hold_stock_sell_button.visibility = View.VISIBLE
            fix_plate_sell_button.visibility = View.VISIBLE
            zero_stock_button.visibility = if (remain == 0) View.GONE else View.VISIBLE
        }
    }

    private fun initView(rootView: View) {
        content_constraintLayout = rootView.findViewById(R.id.content_constraintLayout)
        // Tints the layout's own background drawable with a fixed dark color, so the layout must
        // define a background.
        content_constraintLayout.background.setCompatColorFilter(
            ContextCompat.getColor(
                requireActivity(),
                R.color.order_black2e2e2e
            )
        )
        name_textView = rootView.findViewById(R.id.name_textView)
        market_value_value_textView = rootView.findViewById(R.id.market_value_value_textView)
        profit_value_textView = rootView.findViewById(R.id.profit_value_textView)
        rate_of_return_value_textView = rootView.findViewById(R.id.rate_of_return_value_textView)
        delegate_type_value_textView = rootView.findViewById(R.id.delegate_type_value_textView)
        today_remainder_value_textView = rootView.findViewById(R.id.today_remainder_value_textView)
        market_price_value_textView = rootView.findViewById(R.id.market_price_value_textView)
        average_cost_value_textView = rootView.findViewById(R.id.average_cost_value_textView)
        hold_stock_sell_button = rootView.findViewById(R.id.hold_stock_sell_button)
        fix_plate_sell_button = rootView.findViewById(R.id.fix_plate_sell_button)
        zero_stock_button = rootView.findViewById(R.id.zero_stock_button)
        close_button = rootView.findViewById(R.id.close_button)
    }

    /**
     * Parcelize generates the Parcelable code, so an Information can be stored in the arguments
     * Bundle and survive recreation; this also requires stock and kind to be parcelable.
     */
    @Parcelize
    data class Information(
        val stock: Stock,
        val kind: Kind?,
        val quantity: Int,
        val rateOfReturn: Double,
        val marketPrice: Double,
        val profit: Double,
        val marketValue: Double,
        val averageBuyPrice: Double
    ) : Parcelable
}
