package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import android.os.Looper
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.SplitPriceVolumeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The K-line tab's split price volume chart with its trial limit, over the local server and
 * k-chart graph of KLineChartsTest; it runs on the app's start, since the view model colours its
 * bars through ChipKApplication.
 */
@RunWith(RobolectricTestRunner::class)
class SplitPriceVolumeTest {

    private val graph = KLineChartsTest()

    @Before
    fun setUp() = graph.setUp()

    @After
    fun tearDown() = graph.tearDown()

    @Test
    fun splitPriceVolumeSumsTheLastTwentyDaysByPriceWhileTheTrialLimitHolds() {
        val koin = KoinJavaComponent.getKoin()
        kChartScope.get<MainChartTypeSource>().refreshMainChartType(MainChartType.Split)
        kChartScope.get<StockIdSource>().refreshStockId("2330")

        // Built as the view model module builds it, from the k-chart scope's sources.
        val viewModel = SplitPriceVolumeViewModel(
            koin.get(), koin.get(), koin.get(),
            kChartScope.get(), kChartScope.get(), kChartScope.get()
        )
        awaitOnMainThread { viewModel.currentState.priceAtMaxVolume != null && !viewModel.currentState.isTrialCanUse }

        // The last 20 of 30 days: 200 lots at 100, 100 at 101 and 50 at 102, each price its own bar.
        assertEquals(30, viewModel.currentState.splitDates.size)
        assertEquals(100f, viewModel.currentState.priceAtMaxVolume!!, 0f)
        // A free member whose trial is used up cannot use the chart.
        assertEquals(false, viewModel.currentState.isTrialCanUse)
        awaitOnMainThread { viewModel.currentState.splitPriceChartData.entryCount == 3 }
        val bars = viewModel.currentState.splitPriceChartData.dataSets.first()
        assertEquals(listOf(200f, 100f, 50f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
    }

    /** Lets the main thread run the view model's updates until [done] holds, for at most 10 s. */
    private fun awaitOnMainThread(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
