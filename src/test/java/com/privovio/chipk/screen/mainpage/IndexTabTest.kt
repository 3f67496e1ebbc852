package com.privovio.chipk.screen.mainpage

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.assertShownApart
import com.privovio.chipk.screen.mainpage.MainPageTabs.redirect
import com.privovio.chipk.screen.mainpage.MainPageTabs.rectOnScreen
import com.privovio.chipk.screen.mainpage.MainPageTabs.screen
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.index.IndexPage
import com.privovio.chipk.screen.mainpage.index.IndexSubpage
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance.DetailMarketsPerformanceActivity
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance.DetailMarketsPerformanceTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The index tab opens on the Taiwan indices: the server's TAIEX is pinned on top, over its chart
 * with the chart's labels at their places, and its other indices are listed below, where a user scrolls to read them apart; the rise and
 * fall distribution (漲跌分布) draws the server's counts as bars side by side; the industries' 更多 page
 * reads each industry in one line under its columns. Its 歐美指數 page loads its page file from the app's assets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp")
class IndexTabTest {

    @Test
    fun theIndexTabListsTheServersTaiwanIndices() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=getcommlist" to """{"ResponseCode":0,"Products":[{"AreaId":4,"ProductInfos":[
                {"Commkey":"TWA00","Name":"加權指數"},
                {"Commkey":"TSE01","Name":"水泥類指數"},
                {"Commkey":"TSE02","Name":"食品類指數"}]}]}""",
            "action=GetIndexTickInfo" to """{"IsSuccess":true,"ResponseCode":0,"TickInfoSet":[{"Commkey":"TWA00",
                "StatusCode":7,"SalePr":17100.25,"RefPr":17050.0,"ChartData":[
                {"ClosePrice":17080.0,"Time":1702000000,"Volumn":100},{"ClosePrice":17100.25,"Time":1702000060,"Volumn":120}]}]}"""
        ).pointApp().use {
            val activity = MainPageTabs.open().get()
            activity.selectTab(CapitalMainPageType.Index)

            fun listed() = (activity.findViewById<RecyclerView?>(R.id.listed_taiwan_index_recyclerView)
                ?.adapter as? ListAdapter<*, *>)?.currentList?.map { (it as ProductWithPrice).id }
            fun pinned() = (activity.findViewById<RecyclerView?>(R.id.pinned_taiwan_index_recyclerView)
                ?.adapter as? ListAdapter<*, *>)?.currentList?.map { (it as ProductWithPrice).id }
            ScreenServer.waitUntil { listed()?.size == 2 }
            assertEquals(listOf("TSE01", "TSE02"), listed())
            assertEquals(listOf("TWA00"), pinned())

            // The pinned index shows over its chart; the listed ones show apart once the charts
            // scroll away.
            fun shownName(name: String) = activity.screen.viewsOf(TextView::class.java)
                .firstOrNull { it.id == R.id.index_name_textView && it.text.toString() == name && it.rectOnScreen() != null }
            ScreenServer.waitUntil { shownName("加權指數") != null }
            assertShownApart(shownName("加權指數")!!, activity.findViewById(R.id.taiwan_index_chart_viewPager2))
            ScreenServer.waitUntil { activity.findViewById<TextView?>(R.id.top_label_price_textView)?.text?.isNotEmpty() == true }
            // Its chart's high, reference and low stand top to foot within the price chart, over the volume chart.
            val chart = OnScreen.assertMinuteChartLabels(activity.window.decorView, R.id.chart_taiwan_index_lineChart, R.id.chart_taiwan_index_barChart)
            // A long press on an early minute shows its time, price and volume from the top of the price
            // chart's right half.
            val down = SystemClock.uptimeMillis()
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, chart.exactCenterX(), chart.exactCenterY(), 0)
            )
            ScreenServer.waitUntil { activity.findViewById<View>(R.id.pricing_container_linearLayout).isShown }
            val readOut = OnScreen.rectOf(activity.findViewById(R.id.pricing_container_linearLayout))
            assertTrue("$readOut $chart", chart.contains(readOut.left, readOut.top) && readOut.left >= chart.centerX())
            assertTrue(activity.findViewById<TextView>(R.id.time_pricing_textView).text.startsWith("時："))
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, chart.exactCenterX(), chart.exactCenterY(), 0)
            )
            activity.findViewById<AppBarLayout>(R.id.header_appBarLayout).setExpanded(false, false)
            activity.findViewById<NestedScrollView>(R.id.content_scrollView).scrollTo(0, 0)
            ScreenServer.waitUntil { shownName("水泥類指數") != null && shownName("食品類指數") != null }
            assertShownApart(shownName("水泥類指數")!!, shownName("食品類指數")!!)
        }
    }

    @Test
    fun theRiseAndFallDistributionStandsItsBarsSideBySide() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            // Stocks up over 5%, flat and down 1~2%: ten, five and twenty of them.
            "action=getquotechangestatistic" to """{"IsSuccess":true,"ResponseCode":0,"StatisticBase":1.0,
                "QuoteChangeStatisticList":[{"ClusterId":6,"Count":10},{"ClusterId":0,"Count":5},{"ClusterId":-2,"Count":20}]}"""
        ).pointApp().use {
            val activity = MainPageTabs.open().get()
            activity.selectTab(CapitalMainPageType.Index)
            fun columns() = activity.findViewById<RecyclerView?>(R.id.quote_statistic_recyclerView)
                ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()
            fun bar(column: Int) = columns()[column].findViewById<View>(R.id.quote_statistic_bar_view).height
            ScreenServer.waitUntil { columns().size == 11 }

            // The eleven buckets stand side by side on one line, from over 5% up to over 5% down.
            assertEquals(1, columns().map { it.top }.distinct().size)
            assertEquals(columns().map { it.left }.sorted().distinct(), columns().map { it.left })
            // Each bar is as tall as its count's share of the largest, in its column's room.
            val room = columns()[7].findViewById<View>(R.id.statistic_bar_container_constraintLayout).height
            ScreenServer.waitUntil { room > 0 && bar(7) == room }
            assertEquals(room / 2.0, bar(0).toDouble(), 1.0)
            assertEquals(room / 4.0, bar(5).toDouble(), 1.0)
            assertEquals(0, bar(1))
        }
    }

    @Test
    fun theIndustriesPageReadsEachIndustryInOneLineUnderItsColumns() {
        ScreenServer(
            "action=getcommlist" to """{"ResponseCode":0,"Products":[{"AreaId":15,"ProductInfos":[
                {"Commkey":"C0001","Name":"蘋果概念股"}]}]}"""
        ).pointApp().use {
            // As the 台灣指數 page's 產業 更多 opens it, on its 概念股 tab.
            val page = Robolectric.buildActivity(
                DetailMarketsPerformanceActivity::class.java,
                DetailMarketsPerformanceActivity.createIntent(RuntimeEnvironment.getApplication(), DetailMarketsPerformanceTab.TCS)
            ).setup().get()
            fun shown(id: Int) = page.window.decorView.viewsOf(TextView::class.java).firstOrNull { it.id == id && it.rectOnScreen() != null }
            // Its values as they read before its first quote.
            ScreenServer.waitUntil { shown(R.id.quote_changed_textView)?.text == "0.00%" }
            // The name left of 指數, the index under it, the change over the percentage under 漲跌, all on the name's line.
            val name = OnScreen.rectOf(shown(R.id.industry_name_textView)!!)
            assertTrue(name.right <= OnScreen.rectOf(shown(R.id.header_price_textView)!!).left)
            val cells = listOf(R.id.price_textView, R.id.price_changed_textView, R.id.quote_changed_textView).map { shown(it)!! }
            OnScreen.assertUnder(shown(R.id.header_price_textView)!!, cells[0])
            OnScreen.assertUnder(shown(R.id.header_quote_textView)!!, cells[1], cells[2])
            cells.map { OnScreen.rectOf(it) }.forEach { assertTrue("$name $it", it.top < name.bottom && name.top < it.bottom) }
        }
    }

    @Test
    fun theWesternIndicesPageLoadsItsPageFileFromTheAppsAssets() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use {
            // As PUSH(page=index&subpage=3) reaches the running main page.
            val activity = MainPageTabs.open().redirect(
                BaseMainPageActivity.createIndexRedirectIntent(
                    RuntimeEnvironment.getApplication(), false, IndexPage.Index(IndexSubpage.WesternIndex)
                )
            )
            fun webView() = activity.findViewById<WebView?>(R.id.western_webView)
            ScreenServer.waitUntil { webView() != null }
            assertEquals("file:///android_asset/TradingView.html", shadowOf(webView()).lastLoadedUrl)
            // The build packs src/main/assets with the resources, so the asset manager serves that address's file.
            val page = activity.assets.open("TradingView.html").bufferedReader().use { it.readText() }
            assertTrue(page.contains("embed-widget-market-overview.js"))
        }
    }
}
