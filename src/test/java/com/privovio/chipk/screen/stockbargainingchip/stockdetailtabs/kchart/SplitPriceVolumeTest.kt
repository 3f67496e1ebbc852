package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import android.app.Activity
import android.os.Looper
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.KSplitVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.SplitPriceVolumeViewModel
import com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume.SplitPriceVolume
import com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume.SplitPriceVolumes
import com.privovio.mobilebackend.model.DtnoResponse
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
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

    /** A day of 12100 lots, the period's most, labels the volume chart's max line 12.1k. */
    @Test
    fun volumeChartLabelsItsMaxLineInThousandsToTheHundred() {
        val koin = KoinJavaComponent.getKoin()
        val serverData = graph.server.dispatcher
        graph.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.queryParameter("DtNo") == "10519905") graph.dtno(
                    listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "漲跌", "漲幅(%)", "成交量"),
                    graph.days.mapIndexed { i, day ->
                        listOf(day, "${99 + i}", "${101 + i}", "${98 + i}", "${100 + i}", "1", "1.0", if (i == 29) "12100" else "${1000 + i}")
                    }
                ) else serverData.dispatch(request)
        }
        kChartScope.get<MainChartTypeSource>().refreshMainChartType(MainChartType.Split)
        kChartScope.get<StockIdSource>().refreshStockId("2330")
        val viewModel = SplitPriceVolumeViewModel(
            koin.get(), koin.get(), koin.get(),
            kChartScope.get(), kChartScope.get(), kChartScope.get()
        )
        awaitOnMainThread { viewModel.currentState.volumeChartData.barData != null }

        // The fragment's volume chart, given the view model's volumes, draws its max line.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = KSplitVolumeChart(activity).apply { initChart() }
        chart.data = viewModel.currentState.volumeChartData
        chart.setRightAxisLimitLines()

        assertEquals(12100f to "12.1k", chart.axisRight.limitLines.last().let { it.limit to it.label })
    }

    /** The split table's rows, read by their column titles, keep their date, price and lots. */
    @Test
    fun splitPriceVolumeRowsAreReadByTheirColumnTitles() {
        val table = DtnoResponse(listOf("日期", "成交價", "張數"), listOf(listOf("20261130", "102", "50")))

        assertEquals(listOf(SplitPriceVolume("20261130", 102.0, 50L)), SplitPriceVolumes.parse(table).splitPriceVolumes)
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
