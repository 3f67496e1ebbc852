/*
 * Tests the index page in two ways. The SharedViewModel tests wire a MockWebServer through real
 * Retrofit, MobileService, ProductInstantChartRepositoryImpl and ProductInstantChartUseCaseImpl,
 * then start the tick and poll the view model's state with awaitState. setUp must start the server
 * before Retrofit reads its URL, and tearDown stops the tick before shutting the server down. The
 * screen tests instead drive IndexBargainingChipActivity against a ScreenServer and check what is
 * drawn and where.
 */
package com.privovio.chipk.screen.indexbargainingchip

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.Gson
import com.privovio.chipk.R
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.assertShownApart
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.indexbargainingchip.tab.IndexTab
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.ProductKChartViewModel
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.WorkingState
import module.repository.productinstantchart.ProductInstantChartRepositoryImpl
import module.usecase.productinstantchart.ProductInstantChartUseCaseImpl
import module.usecase.productk.ProductKDataUseCase
import module.usecase.productk.ProductKDatumUseCase
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * The index page: the shared state of an index, filled from the index tick service that a local
 * server plays, through the app's own use case, repository and Retrofit service, and the K-line
 * tab's live bar that its tick draws; and the page as
 * the index tab opens it, charting that index on its realtime tab under its name and tabs, with
 * its labelled counts apart and the chart's labels at their places; and its 漲跌家數 tab, each day's counts in a row under their words.
 */
@RunWith(RobolectricTestRunner::class)
class IndexDetailTest {

    /**
     * JUnit creates a new test instance per test, so each test gets a fresh server and a fresh
     * request queue.
     */
    private val server = MockWebServer()

    /**
     * trimMargin strips the leading "|" of each line. Worked values: SalePr 17100.25 minus RefPr
     * 17050.0 gives the expected priceChanged of 50.25. UpQty 500, CeilQty 12, DownQty 400 and
     * FloorQty 3 are the counts checked later. The two ChartData points give the chart's two
     * entries, and TotalPrice 3500 becomes the live K-line bar.
     */
    private val tick = """{"IsSuccess":true,"IsTimeout":false,"ResponseCode":0,"TickInfoSet":[{"Commkey":"TWA00",
        |"StatusCode":7,"OpenPr":17000.5,"SalePr":17100.25,"HighPr":17150.0,"LowPr":16990.0,"RefPr":17050.0,
        |"QuoteChange":0.29,"TotalVolume":350000,"TotalPrice":3500,"PreTotalVolume":300000,"UpQty":500,
        |"CeilQty":12,"DownQty":400,"FloorQty":3,"ChartData":[{"ClosePrice":17080.0,"Time":1702000000,
        |"Volumn":100},{"ClosePrice":17100.25,"Time":1702000060,"Volumn":120}]}]}""".trimMargin()
    private lateinit var viewModel: SharedViewModel

    /**
     * The repository gets its credentials from this user, and authToken is expected back as the
     * Authorization header.
     */
    private object TestUser : User {
        override val guid = "guid-1"
        override val authToken = "token-1"
        override val appId = 18
    }

    @Before
    fun setUp() {
        // Port 0 takes any free port on loopback. The server must be started before
        // server.url("/") below can resolve.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Calls run on Schedulers.io(), off the main thread, which is why awaitState has to pump
        // the main looper.
        val mobileService = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(MobileService::class.java)
        viewModel = SharedViewModel(
            ProductInstantChartUseCaseImpl(ProductInstantChartRepositoryImpl(mobileService, TestUser))
        )
    }

    @After
    fun tearDown() {
        // Stopped before shutdown so that no further tick request is sent to a closed server.
        viewModel.stopInstantTick()
        server.shutdown()
    }

    @Test
    fun theMarketIndexShowsItsQuoteAndBreadthFromTheTickService() {
        // Exactly one response is queued, before the tick starts, so the first request receives
        // it.
        server.enqueue(MockResponse().setBody(tick))

        // The product must be set before starting, because the request's commkeys comes from it.
        viewModel.setProduct("TWA00", "加權指數")
        viewModel.startInstantTick()

        // Waits up to five seconds. The !! fails the test if no request arrived within that time.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("TWA00", request.requestUrl!!.queryParameter("commkeys"))
        assertEquals("token-1", request.getHeader("Authorization"))

        // A nowPrice equal to SalePr shows that the tick's body has been applied.
        val state = awaitState { it.productInstantData.nowPrice == 17100.25 }
        // The market index gets the full set of tabs, its chip analysis among them.
        assertTrue(state.tabs.contains(IndexTab.ChipAnalysis))
        assertEquals(17050.0, state.productInstantData.referencePrice, 0.0)
        // A tolerance is needed because 17100.25 - 17050.0 is computed in floating point.
        assertEquals(50.25, state.productInstantData.priceChanged, 1e-9)
        assertEquals(500, state.productInstantData.growingCount)
        assertEquals(3, state.productInstantData.hitLimitDownCount)
    }

    @Test
    fun theIndexStateIsFinishedOnceItsTickArrivesWithEachMarketTotalOnItsSide() {
        // The two market totals are inserted right after FloorQty, so the JSON stays valid. They
        // are expected to come back as Long totalBuy 9000 and totalSell 4000.
        server.enqueue(MockResponse().setBody(tick.replace("\"FloorQty\":3,", "\"FloorQty\":3,\"TotalMarketBuySt\":9000,\"TotalMarketSellSt\":4000,")))

        viewModel.setProduct("TWA00", "加權指數")
        viewModel.startInstantTick()

        val state = awaitState { it.productInstantData.nowPrice == 17100.25 }
        // WorkingState is read from the same state in which the tick has already landed.
        assertEquals(WorkingState.Finished, state.workingState)
        assertEquals(9000L, state.productInstantData.totalBuy)
        assertEquals(4000L, state.productInstantData.totalSell)
    }

    @Test
    fun theKLineTabsLiveBarOfTheMarketIndexIsTheTicksTradedValue() {
        server.enqueue(MockResponse().setBody(tick))
        viewModel.setProduct("TWA00", "加權指數")
        viewModel.startInstantTick()
        // The tick's data is awaited first, so setInstantKData below receives a filled object.
        val instantData = awaitState { it.productInstantData.nowPrice == 17100.25 }.productInstantData

        // The K-line tab with one earlier day loaded, its traded value in yuan, then the tick.
        val kChart = ProductKChartViewModel().apply {
            // Stubs the K data with one day, so loading it makes no request. Single.just emits at
            // once.
            productKDataUseCase = object : ProductKDataUseCase {
                override fun invoke(productId: String, fetchCount: Int?) = Single.just(
                    listOf(ProductKDatumUseCase(date = "20231201", closingPrice = 17000f, totalPrice = 3.0e11f))
                )
            }
            setProductInfo("TWA00", "加權指數")
            // The stub day is loaded before the tick is applied, so the tick's bar becomes the
            // second entry.
            getProductKData()
        }
        kChart.setInstantKData(instantData)

        // The live bar is the tick's total traded value, 3500, not its last minute's volume, 120.
        val bars = kChart.state.value!!.subChartData.barData!!
            .getDataSetByLabel(ProductKChartViewModel.chartLabels[1], false)
        // The dataset under chartLabels[1] holds one bar per entry: the stub day's 3.0e11, then
        // the tick's 3500.
        assertEquals(listOf(3.0e11f, 3500f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
    }

    @Test
    fun theIndexPageChartsTheIndexAndShowsItsBreadthOnTheRealtimeTab() {
        // GetAuth is answered with an expiry far in the future, and GetIndexTickInfo with the same
        // tick the view-model tests use.
        ScreenServer(
            "action=GetAuth" to """{"AuthType":0,"AuthExpTime":"2099/12/31"}""",
            "action=GetIndexTickInfo" to tick
        ).pointApp().use {
            val intent = IndexBargainingChipActivity.createIntent(RuntimeEnvironment.getApplication(), "TWA00", "加權指數")
            val page = Robolectric.buildActivity(IndexBargainingChipActivity::class.java, intent).setup().get()
            // Returns null while a view is missing, so the wait below can poll before layout has
            // happened.
            val text = { id: Int -> page.findViewById<TextView>(id)?.text?.toString() }
            val prices = {
                page.findViewById<LineChart>(R.id.chart_product_lineChart)?.data
                    ?.getDataSetByLabel("productPriceDataLabel", false)
            }
            // Waits until both the counts and the line chart's two points are in, since they may
            // be applied at different times.
            ScreenServer.waitUntil { text(R.id.growing_count_textView) == "500" && prices()?.entryCount == 2 }

            // CeilQty 12, DownQty 400 and FloorQty 3 land in the limit-up, falling and limit-down
            // fields.
            assertEquals(listOf("12", "400", "3"),
                listOf(R.id.limit_up_count_textView, R.id.falling_count_textView, R.id.limit_down_count_textView).map(text))
            assertEquals(listOf(17080f, 17100.25f), (0 until 2).map { prices()!!.getEntryForIndex(it).y })
            // The price chart's high, reference and low stand top to foot within it, over the volume chart.
            OnScreen.assertMinuteChartLabels(page.window.decorView, R.id.chart_product_lineChart, R.id.chart_product_barChart)
            // The name, the tab strip, the chart, and each count under its label, show apart, the
            // counts once the page scrolls to them.
            val counts = listOf(
                R.id.growing_count_textView, R.id.limit_up_count_textView,
                R.id.falling_count_textView, R.id.limit_down_count_textView
            ).map { page.findViewById<TextView>(it) }
            // Each label is found by its exact text. The first match is taken.
            val labels = listOf("上漲", "漲停", "下跌", "跌停").map { label ->
                page.window.decorView.viewsOf(TextView::class.java).first { it.text.toString() == label }
            }
            val block = page.findViewById<View>(R.id.index_statistics_constraintLayout)
            // Asks the parents to scroll the whole block into view immediately, so the counts are
            // on screen before being checked apart.
            block.requestRectangleOnScreen(Rect(0, 0, block.width, block.height), true)
            assertShownApart(
                page.findViewById(R.id.product_name_textView), page.findViewById(R.id.content_tabLayout),
                page.findViewById(R.id.chart_container_frameLayout), *counts.toTypedArray(), *labels.toTypedArray()
            )
        }
    }

    @Test
    fun theChangeTabListsEachDaysCountsInARowUnderTheirWords() {
        // The fundId=154 table is the one the 漲跌家數 tab reads, and setDataServiceUrl points that
        // data service at this same stub.
        ScreenServer(
            "action=GetAuth" to """{"AuthType":0,"AuthExpTime":"2099/12/31"}""",
            "action=GetIndexTickInfo" to tick,
            "fundId=154&" to """{"Title":["日期","漲停家數","上漲家數","跌停家數","下跌家數"],
                "Data":[["20261211","13","358","3","261"],["20261210","16","274","3","567"]]}"""
        ).also { SharedPreferencesManager.getInstance().setDataServiceUrl(it.url) }.pointApp().use {
            // Opens straight onto the change tab, so no tab tap is needed.
            val intent = IndexBargainingChipActivity.createIntent(
                RuntimeEnvironment.getApplication(), "TWA00", "加權指數", IndexTab.TITLE_CHANGE
            )
            val page = Robolectric.buildActivity(IndexBargainingChipActivity::class.java, intent).setup().get()
            val list = { page.findViewById<RecyclerView?>(R.id.table_recyclerView) }
            // The two data days should produce two row children.
            ScreenServer.waitUntil { (list()?.childCount ?: 0) == 2 }

            // The latest day first: its date and counts side by side, in the columns of the words above.
            val cells = listOf(
                R.id.date_textView, R.id.limit_up_count_textView, R.id.go_up_count_textView,
                R.id.go_down_count_textView, R.id.limit_down_count_textView
            ).map { list()!!.getChildAt(0).findViewById<TextView>(it) }
            // The date 20261211 shows as 12/11. The cells run limit-up, up, down, limit-down, so
            // the server's columns come out as 13, 358, 261, 3: the down count 261 ahead of the
            // limit-down 3.
            assertEquals(listOf("12/11", "13", "358", "261", "3"), cells.map { it.text.toString() })
            val words = listOf("日期", "漲停", "上漲", "下跌", "跌停").map { word ->
                page.window.decorView.viewsOf(TextView::class.java).first { it.text.toString() == word }
            }
            assertShownApart(*cells.toTypedArray(), *words.toTypedArray())
            val rects = cells.map { OnScreen.rectOf(it) }
            val wordRects = words.map { OnScreen.rectOf(it) }
            // Each cell ends before the next one begins, on the same top edge, so the cells form
            // one row running left to right.
            assertTrue(rects.toString(), rects.zipWithNext().all { (a, b) -> a.right <= b.left && a.top == b.top })
            // Each word sits above its cell and shares its horizontal centre, so every value is in
            // its word's column.
            assertTrue(wordRects.toString(), wordRects.zip(rects).all { (w, c) -> w.bottom <= c.top && w.centerX() == c.centerX() })
        }
    }

    /** Lets the main thread run until the state matches, for up to five seconds. */
    private fun awaitState(predicate: (SharedViewState) -> Boolean): SharedViewState {
        // The deadline is wall-clock time, because the io thread runs in real time and not on
        // Robolectric's clock.
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            // Runs the main-looper tasks that are already queued, so values posted to the state
            // are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.state.value
            if (state != null && predicate(state)) {
                return state
            }
            // Yields briefly so the background request can make progress before the next check.
            Thread.sleep(20)
        }
        // The last state seen goes into the message, to show how far it got.
        throw AssertionError("state never matched: ${viewModel.state.value}")
    }
}
