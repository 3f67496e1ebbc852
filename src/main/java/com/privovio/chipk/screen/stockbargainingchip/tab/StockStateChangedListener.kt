/*
 * Receives notice when the selected stock changes and when its instant data changes.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData

interface StockStateChangedListener {

    fun onStockChanged(stockId: String, stockName: String)

    fun onInstantDataChanged(instantData: StockInstantData)
}
