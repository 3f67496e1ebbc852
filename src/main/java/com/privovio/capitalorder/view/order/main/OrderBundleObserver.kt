/*
 * Applies an incoming OrderBundle to the order form. It sets the stock and plate type, writes a
 * quantity scaled to that plate into the quantity field and queues the buy/sell choice. It then
 * restarts the tick stream for the current stock and requests its stock info.
 */
package com.privovio.capitalorder.view.order.main

import android.widget.EditText
import android.widget.RadioGroup

import androidx.lifecycle.Observer

import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.data.OrderBundle
import com.privovio.capitalorder.model.data.PlateType

internal class OrderBundleObserver<T>(internal val fragment: OrderFragment) : Observer<OrderBundle> {
    override fun onChanged(bundle: OrderBundle) {

        bundle.stock?.run {
            fragment.orderViewModel.setStock(this)
        }

        bundle.plateType.run {
            fragment.orderViewModel.setPlateType(this)

            // Normal and after-hours plates take the quantity in units of 1000, odd-lot plates take it as is
            val quantity: Int = when {
                this == PlateType.Normal || this == PlateType.AfterPlate -> {
                    // Integer division then clamping, e.g. 2500 becomes 2 and is then coerced into
                    // quantityRange; a null quantity gives 1.
                    bundle.quantity?.div(1000)?.coerceIn(fragment.orderViewModel.quantityRange)
                        ?: 1
                }
                this == PlateType.Zero -> {
                    // The raw quantity is kept, e.g. 2500 stays 2500 unless quantityRange clamps
                    // it.
                    bundle.quantity?.coerceIn(fragment.orderViewModel.quantityRange)
                        ?: 1
                }
                else -> {
                    1
                }
            }
            fragment.view!!.findViewById<EditText>(R.id.stock_quantity_editText)
                .setText(quantity.toString())
        }

        bundle.bsType.run {
            // The buy/sell type is set by a SetBsTypeRunnable posted 50 ms later on the radio
            // group, so it takes effect after the rest of this update.
            fragment.view!!.findViewById<RadioGroup>(R.id.bs_radioGroup)
                .postDelayed(SetBsTypeRunnable(this, this@OrderBundleObserver), 50)

        }
        fragment.orderDetailViewModel.stopStockTick()
        // The stop comes before the start so that only one tick stream runs. The id is read back
        // from the view model, not the bundle, and falls back to "" when it holds no stock.
        fragment.orderDetailViewModel.startStockTick(fragment.orderViewModel.getStock().value?.id ?: "")

        fragment.orderViewModel.getStockInfo()
    }
}
