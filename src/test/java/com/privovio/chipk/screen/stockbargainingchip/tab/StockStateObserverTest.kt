package com.privovio.chipk.screen.stockbargainingchip.tab

import android.app.Application
import com.privovio.chipk.screen.stockbargainingchip.SharedViewState
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.stockbargainingchip.detail.StockDetail
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How the stock page tells its tabs about the shown stock and its quotes: a tab hears the stock
 * first, then each new quote of that stock once; a switch of stock is told before its quote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StockStateObserverTest {

    private val events = mutableListOf<String>()
    private val observer = StockStateObserver(object : StockStateChangedListener {
        override fun onStockChanged(stockId: String, stockName: String) {
            events.add("stock $stockId")
        }

        override fun onInstantDataChanged(instantData: StockInstantData) {
            events.add("quote ${instantData.stockId} ${instantData.closePrice}")
        }
    })

    private val details = listOf(StockDetail("2330", "台積電"), StockDetail("2317", "鴻海"))

    private fun state(index: Int, quote: StockInstantData?) = SharedViewState(
        stockDetails = details,
        stockIndex = index,
        tabs = listOf(SubPageTab.Realtime),
        currentTab = SubPageTab.Realtime,
        isPriceMonitorNewFeature = false,
        stockInstantData = quote
    )

    @Test
    fun aTabHearsTheStockThenOnlyNewQuotesThenTheNextStock() {
        val quote = StockInstantData(stockId = "2330", closePrice = 600.0)
        observer.onChanged(state(0, null))
        observer.onChanged(state(0, quote))
        // The same quote again, e.g. after another part of the state changed, is not told twice.
        observer.onChanged(state(0, quote))
        observer.onChanged(state(0, quote.copy(closePrice = 601.0)))
        observer.onChanged(state(1, StockInstantData(stockId = "2317", closePrice = 100.0)))

        assertEquals(
            listOf("stock 2330", "quote 2330 600.0", "quote 2330 601.0", "stock 2317", "quote 2317 100.0"),
            events
        )
    }
}
