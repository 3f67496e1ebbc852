package com.privovio.chipk.screen.stockbargainingchip

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * The stock page as the watchlist and the search open it (behind the stock trial check): its
 * header shows the quote the server polls back, its default tab is the realtime tab with the day's
 * price and volume charts, and its K-line tab draws the server's day candles.
 */
/** Three trades of the day at 10:00, 10:01 and 10:02 (Taipei). */
private val tradeTimes = (0..2).map {
    LocalDateTime.of(2026, 11, 30, 10, it).atZone(ZoneId.of("Asia/Taipei")).toEpochSecond()
}

private val quote = """{"IsSuccess":true,"StatusCode":1,"MarketTime":${tradeTimes[2]},"RefPrice":590.0,
    |"ClosePrice":595.5,"PriceChange":5.5,"QuoteChange":0.93,"OpenPrice":591.0,"CeilingPrice":598.0,
    |"LowestPrice":589.0,"TickQty":12,"TotalQty":30512,"LimitUp":649.0,"LimitDown":531.0,"ChartData":[
    |{"ClosePrice":591.0,"AveragePrice":591.0,"Time":${tradeTimes[0]},"Volumn":100},
    |{"ClosePrice":593.5,"AveragePrice":592.0,"Time":${tradeTimes[1]},"Volumn":50},
    |{"ClosePrice":595.5,"AveragePrice":593.0,"Time":${tradeTimes[2]},"Volumn":80}]}""".trimMargin()

/**
 * Opens the stock page for 2330 as the app does, through the trial check: a free member whose
 * trial the server still grants. The server answers the quote and [answers] (before any other
 * data table, which it answers empty); it also plays the data service. Given [stocks] (ids and
 * names), the page opens on the first of them, the others a swipe away.
 */
internal fun openStockPage(
    tab: SubPageTab?,
    vararg answers: Pair<String, String>,
    stocks: List<Pair<String, String>> = listOf("2330" to "台積電"),
    test: (StockBargainingChipActivity, ScreenServer) -> Unit
) {
    ScreenServer(
        "action=GetAuth" to """{"AuthType":0,"AuthExpTime":"2099/12/31"}""",
        "TrialService/UseTrial" to """{"hasTrialAuth":true}""",
        "TrialService/GetRemainingTimes" to """{"remainingTimes":5}""",
        "action=getstockinstantdata" to quote,
        *answers,
        "action=getdtnodata" to """{"Title":["日期"],"Data":[]}"""
    ).also { SharedPreferencesManager.getInstance().setDataServiceUrl(it.url) }.pointApp().use { server ->
        SharedPreferencesManager.getInstance().setIsLoginAsGuest(false)
        val app = RuntimeEnvironment.getApplication()
        val check = start(StockBargainingChipActivity.createCheckTrialLimitIntent(app, stocks.map { it.first }, stocks.map { it.second }, 0, tab))
        ScreenServer.waitUntil { check.isFinishing }
        val page = start(shadowOf(check).nextStartedActivity) as StockBargainingChipActivity
        test(page, server)
    }
}

/** Where [view] shows on the screen; fails unless it is shown there with a size. */
internal fun onScreen(view: View): Rect {
    val rect = Rect()
    assertTrue("${view.resources.getResourceEntryName(view.id)} is not shown", view.isShown && view.getGlobalVisibleRect(rect) && !rect.isEmpty)
    return rect
}

/** Starts the activity that [intent] names, as the system would. */
internal fun start(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * The stock page as the watchlist and the search open it (behind the stock trial check): its
 * header shows the quote the server polls back with its buttons, its default tab is the realtime
 * tab with the day's price and volume charts, its K-line tab draws the server's day candles and sub
 * charts, and its win rate tab the six periods across the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class StockBargainingChipActivityTest {

    /** 30 days of November around the quote: even days rise from 590 to 600, odd days fall back. */
    private val dayK = "{\"Title\":[\"日期\",\"開盤價\",\"最高價\",\"最低價\",\"收盤價\",\"漲跌\",\"漲幅(%)\",\"成交量\"],\"Data\":[" +
        (1..30).joinToString(",") { day ->
            val rising = (day - 1) % 2 == 0
            val (open, close) = if (rising) 590 to 600 else 600 to 590
            "[\"202611%02d\",\"$open\",\"602\",\"588\",\"$close\",\"0\",\"0\",\"${1000 + day}\"]".format(day)
        } + "]}"

    private fun Activity.text(id: Int, within: Int = View.NO_ID): String? {
        val root: View = if (within == View.NO_ID) window.decorView else findViewById(within)
        return root.findViewById<TextView>(id)?.text?.toString()
    }

    @Test
    fun thePageShowsTheStocksQuoteInItsHeaderAndOpensOnTheRealtimeTab() = openStockPage(null) { page, server ->
        ScreenServer.waitUntil { page.text(R.id.price_textView, R.id.stock_detail_viewPager2) == "595.5" }

        assertEquals("30512", page.text(R.id.total_volume_textView, R.id.stock_detail_viewPager2))
        assertEquals("台積電 2330", page.text(R.id.textView_customGroupName))
        // On screen top to bottom: the name, the quote, the tab strip, then the tab's charts.
        val quote = page.findViewById<View>(R.id.stock_detail_viewPager2)
        val shown = listOf(R.id.textView_customGroupName, R.id.price_textView, R.id.tabs, R.id.line_chart_realtimeLineChart)
            .map { onScreen(quote.rootView.findViewById(it)) }
        assertTrue(shown.toString(), shown.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        val tabs = page.findViewById<TabLayout>(R.id.tabs)
        assertEquals("即時", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
        assertEquals(0, page.findViewById<ViewPager2>(R.id.stock_content_viewPager2).currentItem)
        assertTrue(server.paths.any { it.contains("getstockinstantdata") && it.contains("commkey=2330") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQuotesButtonsAndTheReferencePricesLabelShowInTheirRoom() = openStockPage(SubPageTab.Realtime) { page, _ ->
        val quote = page.findViewById<View>(R.id.stock_detail_viewPager2)
        ScreenServer.waitUntil { page.text(R.id.price_textView, R.id.stock_detail_viewPager2) == "595.5" }
        // The order and share buttons show whole in the quote's room.
        for (id in listOf(R.id.order_buy_button, R.id.order_sell_button, R.id.photo_share_button)) {
            val button = quote.findViewById<View>(id)
            assertEquals(button.height, onScreen(button).height())
        }
        // The day never went below the reference price, so its label stands at the price chart's
        // foot, beside the chart, not over the volumes or the tabs above.
        val label = page.findViewById<TextView>(R.id.line_chart_middle_label_textView)
        ScreenServer.waitUntil { label.text.toString() == "590.0" }
        ScreenServer.settle(1_000)
        val chart = onScreen(page.findViewById(R.id.line_chart_realtimeLineChart))
        val shown = onScreen(label)
        assertEquals(chart.bottom.toFloat(), shown.bottom.toFloat(), 2f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWinRateTabShowsAllSixPeriodsWhole() = openStockPage(
        SubPageTab.WinRateAnalysis,
        "DtNo=14974528" to """{"Title":["日期","股票代號","股票名稱","當日勝率(%)","一週勝率(%)","一月勝率(%)",
            "一季勝率(%)","半年勝率(%)","一年勝率(%)"],"Data":[["202611","2330","台積電","4.5","5.6","7.1","4.6","4.0","5.2"]]}"""
    ) { page, _ ->
        val list = { page.findViewById<RecyclerView?>(R.id.win_rate_recyclerView) }
        ScreenServer.waitUntil { list()?.childCount == 6 }
        ScreenServer.settle(500)
        // Each period's column, the year's last, lies whole across the page.
        for (column in (0 until 6).map { list()!!.getChildAt(it) }) assertEquals(column.width, OnScreen.rectOf(column).width())
    }

    @Test
    fun theDealsBookmarkListsTheServersDealsUnderItsHeader() = openStockPage(
        SubPageTab.Realtime,
        "action=getdealdetail" to """{"IsSuccess":true,"TimeCode":2,"DealInfoSet":[
            {"TickTime":${tradeTimes[2]},"TradePr":595.5,"BuyPr":595.0,"SellPr":595.5,"TickQty":80,"BuyOrSell":1,"TotalQty":230},
            {"TickTime":${tradeTimes[1]},"TradePr":593.5,"BuyPr":593.0,"SellPr":593.5,"TickQty":50,"BuyOrSell":0,"TotalQty":150}]}"""
    ) { page, _ ->
        val button = { page.findViewById<View>(R.id.dealPriceButton) }
        ScreenServer.waitUntil { button() != null }
        button().performClick()

        // The list lays out a row a deal (time, bid, ask, price, volume), below its header, on screen.
        val list = { page.findViewById<RecyclerView>(R.id.deal_recyclerView) }
        val rows = { (0 until (list()?.childCount ?: 0)).map { list()!!.getChildAt(it) } }
        val texts = { rows().map { row -> listOf(R.id.dealPrice_textView, R.id.dealVolume_textView).map { row.findViewById<TextView>(it).text.toString() } } }
        ScreenServer.waitUntil { texts().containsAll(listOf(listOf("595.5", "80"), listOf("593.5", "50"))) }
        // The user scrolls the charts away and down to the deals.
        page.findViewById<AppBarLayout>(R.id.realtimeAppBar).setExpanded(false, false)
        page.findViewById<NestedScrollView>(R.id.realtimeContentNestedScrollView)
            .scrollTo(0, page.findViewById<View>(R.id.tab_content_container_frameLayout).top)
        ScreenServer.settle(200)
        val header = onScreen(page.findViewById<View>(R.id.dealHeader).findViewById(R.id.dealPrice_textView))
        val first = onScreen(rows()[0].findViewById(R.id.dealPrice_textView))
        val second = onScreen(rows()[1].findViewById(R.id.dealPrice_textView))
        assertTrue("$header $first $second", header.bottom <= first.top && first.bottom <= second.top)
    }

    /**
     * The first stock's deals fail to load; the next stock the user swipes to still lists its own
     * deals in the same bookmark.
     */
    @Test
    fun afterAStocksDealsFailTheNextStockSwipedToListsItsDeals() = openStockPage(
        SubPageTab.Realtime,
        // Only 2317's deals are answered; 2330's request fails.
        "CommKey=2317&TimeCode" to """{"IsSuccess":true,"TimeCode":1,"DealInfoSet":[
            {"TickTime":${tradeTimes[2]},"TradePr":105.5,"BuyPr":105.0,"SellPr":105.5,"TickQty":30,"BuyOrSell":1,"TotalQty":130}]}""",
        stocks = listOf("2330" to "台積電", "2317" to "鴻海")
    ) { page, server ->
        val button = { page.findViewById<View>(R.id.dealPriceButton) }
        ScreenServer.waitUntil { button() != null }
        button().performClick()
        ScreenServer.waitUntil { server.paths.any { it.contains("getdealdetail") && it.contains("CommKey=2330") } }
        ScreenServer.settle(500)

        page.findViewById<ViewPager2>(R.id.stock_detail_viewPager2).currentItem = 1
        val list = { page.findViewById<RecyclerView>(R.id.deal_recyclerView) }
        val texts = {
            (0 until (list()?.childCount ?: 0)).map { list()!!.getChildAt(it) }.map { row ->
                listOf(R.id.dealPrice_textView, R.id.dealVolume_textView).map { row.findViewById<TextView>(it).text.toString() }
            }
        }
        runCatching { ScreenServer.waitUntil(5_000) { listOf("105.5", "30") in texts() } }
        assertTrue(texts().toString(), listOf("105.5", "30") in texts())
    }

    @Test
    fun theRealtimeTabChartsTheDaysTradesFromTheQuote() = openStockPage(SubPageTab.Realtime) { page, _ ->
        val lineChart = { page.findViewById<LineChart>(R.id.line_chart_realtimeLineChart) }
        ScreenServer.waitUntil {
            lineChart()?.lineData?.getDataSetByLabel("CLOSE_PRICE_LINE", false)?.entryCount == 3
        }

        // One point a trade, at its minutes since the 09:00 open (the x axis's), at the trade's price.
        val prices = lineChart()!!.lineData.getDataSetByLabel("CLOSE_PRICE_LINE", false)
        assertEquals(listOf(60f to 591f, 61f to 593.5f, 62f to 595.5f),
            (0 until prices.entryCount).map { prices.getEntryForIndex(it).let { e -> e.x to e.y } })
        val volumes = page.findViewById<BarChart>(R.id.volume_chart_barChart).barData.dataSets.first()
        assertEquals(listOf(100f, 50f, 80f), (0 until volumes.entryCount).map { volumes.getEntryForIndex(it).y })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theKLineTabDrawsTheServersDayCandlesAndVolumes() = openStockPage(
        SubPageTab.KChart, "DtNo=10519905" to dayK, "DtNo=8730148" to dayK
    ) { page, _ ->
        val chart = { page.findViewById<CombinedChart>(R.id.main_chart) }
        val candles = { chart()?.data?.candleData?.getDataSetByLabel("chartData", false) }
        ScreenServer.waitUntil(20_000) { (candles()?.entryCount ?: 0) >= 30 }

        val set = candles()!!
        val rising = set.getEntryForIndex(26)
        val falling = set.getEntryForIndex(27)
        assertEquals(listOf(590f, 600f, 600f, 590f), listOf(rising.open, rising.close, falling.open, falling.close))

        // Drawn at a screen's size, each candle's body shows in its direction's color.
        val view = chart()!!
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 900, 450)
        val bitmap = Bitmap.createBitmap(900, 450, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.BLACK) }.also { view.draw(it) }
        val transformer = view.getTransformer(YAxis.AxisDependency.RIGHT)
        fun colorAt(x: Float, y: Float): Int {
            val pixel = transformer.getPixelForValues(x, y)
            return bitmap.getPixel(pixel.x.toInt(), pixel.y.toInt())
        }
        assertEquals(set.increasingColor, colorAt(26f, 591.5f))
        assertEquals(set.decreasingColor, colorAt(27f, 591.5f))

        // The first sub chart is the day volume, one bar a day from the same table.
        val volumes = { page.findViewById<CombinedChart>(R.id.sub_chart_0)?.data?.barData?.dataSets?.firstOrNull() }
        ScreenServer.waitUntil { (volumes()?.entryCount ?: 0) >= 30 }
        assertEquals(listOf(1026f, 1027f), listOf(25, 26).map { volumes()!!.getEntryForIndex(it).y })
    }

    @Test
    fun tappingTheMinuteKTabAgainListsItsFourMinuteCharts() = openStockPage(SubPageTab.KChart) { page, _ ->
        ScreenServer.waitUntil { page.findViewById<TabLayout>(R.id.k_chart_type_tabLayout)?.tabCount == 6 }
        // A user's tap: the tab pressed while it is clicked; the second tap on the selected tab opens its popup.
        val minuteTab = (page.findViewById<TabLayout>(R.id.k_chart_type_tabLayout).getChildAt(0) as ViewGroup).getChildAt(0)
        repeat(2) {
            minuteTab.isPressed = true
            minuteTab.performClick()
            minuteTab.isPressed = false
            ScreenServer.settle(500)
        }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 600, list.measuredHeight)
        assertEquals(4, list.childCount)
    }
}
