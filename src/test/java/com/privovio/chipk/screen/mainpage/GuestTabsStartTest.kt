package com.privovio.chipk.screen.mainpage

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import backend.StandInBackend
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.deeplink.DeepLinkUtils
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.drawnTexts
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import com.privovio.chipk.screen.marketsperformance.MarketsPerformanceActivity
import com.privovio.chipk.screen.news.list.NewsListAdapter
import com.privovio.chipk.screen.news.list.NewsListViewData
import com.privovio.chipk.screen.news.list.viewholders.NewsViewHolder
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The main page's tabs and the morning report as a guest reaches them from the start, against the stand-in
 * backend's shipped data files: the watchlist's minute chart pictures, the index tab's industry ranking, its OTC
 * industries, concepts and index groups, and 類股表現's OTC rows with their pictures, the morning report's futures, the
 * picks tab's 重要券商 brokers under their kinds, 我的 groups with their own stocks and 精選's two institutional lists,
 * and a news article opened from the news tab and from the stock page's news, which loads the articles around it
 * without an error. A stock's news list pages on after a second page of the same stock loaded its first page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class GuestTabsStartTest {

    private val mainPage = MainPageActivity::class.java.name

    @After
    fun stopTheApp() {
        stopKoin()
    }

    private fun <T : View> shown(views: List<T>): T = views.single { it.isShown }

    private fun waitForTexts(activity: Activity, texts: List<String>): List<String> {
        runCatching { ScreenServer.waitUntil(20_000) { activity.window.decorView.drawnTexts().containsAll(texts) } }
        return activity.window.decorView.drawnTexts()
    }

    /** At least [count] pictures of [id] show on [activity]'s screen, each drawn from the picture that the stand-in sent. */
    private fun assertPicturesDrawn(activity: Activity, id: Int, count: Int) {
        fun pictures() = activity.window.decorView.viewsOf(ImageView::class.java)
            .filter { it.id == id && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }
        runCatching { ScreenServer.waitUntil(20_000) { pictures().size >= count && pictures().all { it.drawable != null } } }
        assertTrue("${pictures().map { it.drawable }}", pictures().size >= count && pictures().all { it.drawable != null })
    }

    @Test
    fun theTabsShowTheShippedData() {
        StandInBackend.start(0).use { backend ->
            AppStart.pointAppAt(backend.baseUrl(), backend.socketUrl())
            val start = AppStart(null, null)
            val main = start.launch(mainPage, 60_000, 2_000)
            assertEquals(mainPage, main.javaClass.name)
            // The watchlist's stocks, each with its minute chart picture.
            assertPicturesDrawn(main, R.id.realtime_chart_imageView, 4)
            fun openLink(query: String) {
                main.startActivity(DeepLinkUtils.getTargetIntentFromDeepLink(main, Uri.parse("chipk://open?$query")))
                start.drive(mainPage, 20_000, 5_000)
            }

            // 台灣指數: the six listed industries of products.json, three up and three down, each once; the concepts.
            openLink("page=index&subpage=0")
            var texts = AppStart.textsOnScreen(main)
            val industries = listOf("半導體類指數", "金融保險類指數", "電子類指數", "水泥類指數", "汽車類指數", "航運類指數")
            assertEquals(texts.toString(), industries, texts.filter { it in industries })
            assertTrue(texts.toString(), texts.containsAll(listOf("AI伺服器", "IC設計", "蘋果概念", "5G通訊", "高股息", "金控")))
            // 類股's 上櫃, and 產業's 上市 and 上櫃: the products of products.json's areas 10, 13 and 14.
            fun tabShows(tabs: Int, tab: Int, names: List<String>) {
                main.findViewById<TabLayout>(tabs).getTabAt(tab)!!.select()
                runCatching { ScreenServer.waitUntil(20_000) { AppStart.textsOnScreen(main).containsAll(names) } }
                assertTrue(AppStart.textsOnScreen(main).toString(), AppStart.textsOnScreen(main).containsAll(names))
            }
            val otcIndustries = listOf("櫃買半導體", "櫃買電子零組件", "櫃買生技醫療", "櫃買光電", "櫃買電腦週邊", "櫃買航運")
            tabShows(R.id.market_tabLayout, 1, otcIndustries)
            tabShows(R.id.detail_market_tabLayout, 1, listOf("半導體業", "電子工業", "其他電子業", "金融保險業", "通信網路業", "電腦及週邊設備業"))
            tabShows(R.id.detail_market_tabLayout, 2, listOf("櫃買半導體業", "櫃買生技醫療業", "櫃買文化創意業", "櫃買電子零組件業", "櫃買光電業", "櫃買電腦及週邊設備業"))
            // 類股表現's 上櫃OTC rows, each with its minute chart picture, which the stand-in draws from intraday.json.
            main.findViewById<View>(R.id.more_market_linearLayout).performClick()
            val performance = start.drive(MarketsPerformanceActivity::class.java.name, 20_000, 2_000)
            performance.findViewById<TabLayout>(R.id.markets_performance_tabLayout).getTabAt(1)!!.select()
            texts = waitForTexts(performance, otcIndustries)
            assertTrue(texts.toString(), texts.containsAll(otcIndustries) && "電子類指數" !in texts)
            assertPicturesDrawn(performance, R.id.chart_imageView, 6)
            performance.finish()
            start.drive(mainPage, 10_000, 1_000)

            // The morning report: the day and night sessions of tables/dtno-14472026.json.
            val report = start.open(main, "com.privovio.chipk.screen.dawnreport.DawnReportActivity", null, 20_000, 5_000)
            texts = AppStart.textsOnScreen(report)
            assertTrue(texts.toString(), texts.containsAll(listOf("台指期", "23160", "台指期(夜盤)", "23027")))
            report.finish()
            start.drive(mainPage, 10_000, 1_000)

            // 重要券商: each kind's tab lists the brokers of tables/dtno-13852351.json that are of its kind, by their
            // five-day profit; a guest sees the first two by name (the app locks the rest).
            main.startActivity(BaseMainPageActivity.createRecommendStockRedirectIntent(main, PickStockPageType.BROKER, 0))
            start.drive(mainPage, 20_000, 3_000)
            main.findViewById<TabLayout>(R.id.root_broker_pick_stock_tabLayout).getTabAt(1)!!.select()
            ScreenServer.settle(2_000)
            val kinds = shown(main.window.decorView.viewsOf(ViewPager2::class.java).filter { it.id == R.id.broker_pick_stock_viewPager2 })
            val brokersByKind = listOf(
                listOf("合庫-本公司"), listOf("台灣摩根士丹利", "新加坡商瑞銀", "摩根大通", "美商高盛"),
                listOf("凱基-台北", "元大-本公司"), listOf("日盛-本公司", "統一-本公司"), listOf("大昌-本公司")
            )
            val allBrokers = brokersByKind.flatten()
            brokersByKind.forEachIndexed { kind, brokers ->
                kinds.currentItem = kind
                texts = waitForTexts(main, brokers.take(2))
                assertEquals(texts.toString(), brokers.take(2), texts.filter { it in allBrokers })
            }
            AppStart.screenshot(main, File("target/screens/important_brokers.png"))

            // 我的: each group's page lists the stocks of its own group in picks.json.
            main.startActivity(BaseMainPageActivity.createRecommendStockRedirectIntent(main, PickStockPageType.PERSONAL, 0))
            start.drive(mainPage, 20_000, 3_000)
            texts = waitForTexts(main, listOf("籌碼面", "台積電", "聯發科", "國泰金"))
            assertTrue(texts.toString(), texts.containsAll(listOf("台積電", "聯發科", "國泰金")) && "中華電" !in texts)
            // Straight to the page: a smooth scroll moves only as the screen is drawn.
            main.findViewById<ViewPager>(R.id.user_pick_strategy_Viewpager).setCurrentItem(1, false)
            texts = waitForTexts(main, listOf("台積電", "中華電"))
            assertTrue(texts.toString(), texts.containsAll(listOf("台積電", "中華電")) && "聯發科" !in texts)

            // 精選's 法人同步買超 and 投信鎖碼上漲: the lists of picks.json's Official type 4, with no error.
            listOf(4 to listOf("台積電", "聯發科"), 5 to listOf("聯發科", "國泰金")).forEach { (tab, stocks) ->
                main.startActivity(BaseMainPageActivity.createRecommendStockRedirectIntent(main, PickStockPageType.FEATURED, tab))
                start.drive(mainPage, 20_000, 3_000)
                texts = waitForTexts(main, stocks)
                assertTrue(texts.toString(), texts.containsAll(stocks))
            }
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()?.contains("1010385") != true)

            // A news article opens from the news tab's 即時焦點 and from the stock page's news, and the page loads the
            // articles around it with no error.
            fun openFirstArticle(from: Activity): Activity {
                val list = shown(from.window.decorView.viewsOf(RecyclerView::class.java).filter { it.id == R.id.news_list_recyclerView })
                fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it) is NewsViewHolder }
                ScreenServer.waitUntil(20_000) { rows().isNotEmpty() }
                rows().first().performClick()
                val article = start.drive("com.privovio.chipk.screen.news.content.OceanArticlePageActivity", 20_000, 5_000)
                // The page's follow-up load would end in a toast with its error code.
                assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()?.contains("1010269") != true)
                return article
            }
            openLink("page=news&subpage=todayNews")
            openFirstArticle(main).finish()
            start.drive(mainPage, 10_000, 1_000)
            val stock = start.open(main, "com.privovio.chipk.screen.trial.CheckTrialLimitActivity",
                StockBargainingChipActivity.createCheckTrialLimitIntent(main, "2330", "台積電", SubPageTab.News), 20_000, 10_000)
            AppStart.screenshot(openFirstArticle(stock), File("target/screens/stock_news_article.png"))
        }
    }

    /**
     * A stock's news list, paged on after a second page of the same stock has loaded its first page, goes on from its
     * own last item: each of the stock's news shows once. A boot in a sandbox of its own (another graphics mode than
     * the test above), so the app's static singletons start afresh.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aStocksNewsListPagesOnWithNoItemTwice() {
        val from = Paths.get("stubs", "backend", "data")
        val data = Files.createTempDirectory("news-data")
        Files.walk(from).use { files -> files.skip(1).forEach { Files.copy(it, data.resolve(from.relativize(it).toString())) } }
        Files.write(data.resolve("stocknews.json"), (8001..8100).joinToString(",", "[", "]") {
            """{"Id": $it, "Title": "台積電新聞$it", "Url": "https://news.example/$it", "SourceName": "示範新聞", "Tags": "2330"}"""
        }.toByteArray())
        StandInBackend.start(0, data, System.err).use { backend ->
            AppStart.pointAppAt(backend.baseUrl(), backend.socketUrl())
            val start = AppStart(null, null)
            val main = start.launch(mainPage, 60_000, 2_000)
            fun openNews(from: Activity) = start.open(from, "com.privovio.chipk.screen.trial.CheckTrialLimitActivity",
                StockBargainingChipActivity.createCheckTrialLimitIntent(from, "2330", "台積電", SubPageTab.News), 20_000, 5_000)
            val stock = openNews(main)
            val list = shown(stock.window.decorView.viewsOf(RecyclerView::class.java).filter { it.id == R.id.news_list_recyclerView })
            fun ids() = (list.adapter as NewsListAdapter).currentList.filterIsInstance<NewsListViewData.NewsArticleViewViewData>().map { it.articleId }
            fun pageOn(rows: Int) {
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                runCatching { ScreenServer.waitUntil(20_000) { ids().size >= rows } }
                ScreenServer.settle(2_000)
            }
            ScreenServer.waitUntil(20_000) { ids().size == 50 }
            pageOn(70)
            openNews(stock).finish()
            start.drive(stock.javaClass.name, 10_000, 1_000)
            pageOn(90)
            assertEquals((8100 downTo 8011).map { it.toLong() }, ids())
        }
    }
}
