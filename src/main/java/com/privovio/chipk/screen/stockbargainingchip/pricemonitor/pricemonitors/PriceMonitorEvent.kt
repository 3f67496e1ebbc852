/*
 * Click events a row reports; editing carries the clicked view as anchor.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import android.view.View

sealed class PriceMonitorEvent {
    object SetIsPriceMonitorNeedNotify: PriceMonitorEvent()

    data class EditPriceMonitor(
        val anchor: View
    ): PriceMonitorEvent()
}
