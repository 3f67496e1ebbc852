/*
 * Turns the result of an order delegation from the confirm dialog into a non-cancelable alert.
 * When the user presses the alert's confirm button, the order fragment's stock, inventory, quota
 * and tick data are cleared. A success alert shows a fixed message and then switches the main page
 * to the delegate report. An error alert shows the event's own message and leaves the user on the
 * order page. The confirm dialog itself is dismissed as soon as either alert is shown.
 */
package com.privovio.capitalorder.view.order.main

import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.view.order.confirm.OrderConfirmDialog
import com.privovio.capitalorder.view.order.confirm.data.DelegateEvent

/**
 * Being a (DelegateEvent) -> Unit, an instance can be handed over wherever a plain event callback
 * is expected.
 */
internal class DelegateEventHandler(
    private val dialog: OrderConfirmDialog,
    private val fragment: OrderFragment,
    private val account: Account?,
    private val stock: Stock?,
    private val orderType: OrderType?,
    private val bs: BSType?,
    private val quantity: Int,
    private val price: Double?,
    private val plateType: PlateType?,
    private val priceType: PriceType?,
    private val priceMark: ReservePriceMark?,
    private val delegateConditionType: DelegateConditionType?,
    private val tag: String?
) : (DelegateEvent) -> Unit {
    override fun invoke(event: DelegateEvent) {
        when (event) {
            is DelegateEvent.Success -> {
                // The alert is built while the dialog is still attached, because requireContext()
                // throws once it is not; dismiss() only runs after show().
                AlertDialog.Builder(dialog.requireContext())
                    .setCancelable(false)
                    .setMessage(R.string.order_delegate_success)
                    .setPositiveButton(R.string.order_confirm) { _, _ ->
                        fragment.orderViewModel.clearStock()
                        fragment.orderViewModel.clearInventory()
                        fragment.orderViewModel.clearStockQuota()
                        fragment.orderDetailViewModel.clearStockTickData()
                        // The `!!` throws if the fragment's view has already been destroyed when
                        // the button is pressed; performClick reuses the clear button's own click
                        // handling instead of repeating it here.
                        fragment.view!!.findViewById<Button>(R.id.clear_all_data_button)
                            .performClick()
                        fragment.orderDetailViewModel.stopStockTick()
                        fragment.setPriceFormat(null)
                        // The page switch runs last, after every reset, so the report page is only
                        // opened once the order state is cleared.
                        fragment.mainViewModel.setPage(Page.DelegateReport)
                    }
                    .create()
                    .show()
            }
            is DelegateEvent.Error -> {
                // Shows the same reset steps as the success branch, minus the page switch, so
                // after an error the user stays on the order form.
                AlertDialog.Builder(dialog.requireContext())
                    .setCancelable(false)
                    .setMessage(event.message)
                    .setPositiveButton(R.string.order_confirm) { _, _ ->
                        fragment.orderViewModel.clearStock()
                        fragment.orderViewModel.clearInventory()
                        fragment.orderViewModel.clearStockQuota()
                        fragment.orderDetailViewModel.clearStockTickData()
                        fragment.view!!.findViewById<Button>(R.id.clear_all_data_button)
                            .performClick()
                        fragment.orderDetailViewModel.stopStockTick()
                        fragment.setPriceFormat(null)
                    }
                    .create()
                    .show()
            }
        }
        // This does not wait for the alert's button: the confirm dialog closes right away, and the
        // resets happen later, when the alert is confirmed.
        dialog.dismiss()
    }
}
