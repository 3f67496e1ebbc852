package com.privovio.chipk.screen.mainpage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.R
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.di.closeDomainScope
import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.drawnTexts
import com.privovio.chipk.screen.mainpage.MainPageTabs.rectOnScreen
import com.privovio.chipk.screen.mainpage.MainPageTabs.redirect
import com.privovio.chipk.screen.mainpage.MainPageTabs.screen
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.RootBrokerTradeActivity
import io.reactivex.Flowable
import io.reactivex.Single
import module.SharedPreferencesManager
import module.chipk.memorycache.ChipkPickConditionDataCache
import module.repository.instanttick.Tick
import module.repository.realtimechipcondition.RealtimeChipConditionRepository
import module.repository.realtimechipcondition.RealtimeChipConditionResponse
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.instanttick.StockIdList
import module.usecase.realtimechipcondition.RealtimeChipCondition
import module.usecase.realtimechipcondition.RealtimeChipConditionUseCaseImpl
import module.usecase.realtimechipcondition.RealtimeCondition
import module.usecase.stocknamemap.StockNameMappingUseCase
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * The picks tab, reached by the redirect a push uses, each page filled from what the local server
 * (the API and the data service) answers: the official bull picks with one page per pick
 * list that the server names, and 精選's secret brokers, the realtime focus picks from the quote socket, the master
 * brokers' picks and a broker's trades and the important brokers' profits, and the member's
 * own pick conditions, or for a member with none the official page the server names; the
 * lists' rows drawn on screen, under their columns' titles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp")
class PickStockTabTest {

    /** A data table as the data service answers it: column titles and rows of text. */
    private fun table(title: List<String>, vararg rows: List<String>): String = JSONObject()
        .put("Title", JSONArray(title))
        .put("Data", JSONArray(rows.map { JSONArray(it) }))
        .toString()

    /** Opens the picks tab on [type] for a paying member, the server answering [answers] first. */
    private fun openPicks(
        type: PickStockPageType,
        vararg answers: Pair<String, String>,
        test: (MainPageActivity, ScreenServer) -> Unit
    ) {
        // Each test's member starts with no pick conditions kept, as after the last one's logout.
        ChipkPickConditionDataCache.getInstance().clearCache()
        // A paying member; the watchlist the main page opens on first gets no groups, so none
        // arrive after the redirect has closed it.
        ScreenServer(*answers, MainPageTabs.WATCHLIST_ANSWERS.first())
            .also { SharedPreferencesManager.getInstance().setDataServiceUrl(it.url) }
            .pointApp().use { server ->
                // Signed in: the login stores the member's token, which the pick requests carry,
                // and the address of the backend that the quote socket's history comes from.
                SharedPreferencesManager.getInstance().setAuthToken("Bearer member-token")
                KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
                val activity = MainPageTabs.open().redirect(
                    BaseMainPageActivity.createRecommendStockRedirectIntent(RuntimeEnvironment.getApplication(), type, 0)
                )
                test(activity, server)
            }
    }

    private val Activity.drawn: List<String>
        get() = window.decorView.drawnTexts().map { it.replace("\n", "") }

    @Test
    fun theBullPicksShowTheServersPickListsAndTheirStocks() = openPicks(
        PickStockPageType.BULL,
        // The titles ahead of the picks, whose action their own begins with.
        "GetOfficialStockPickTitle" to """["強勢多頭","突破均線"]""",
        "action=GetOfficialStockPick&" to """{"ReplaceSymbol":"","Description":"漲幅(%)","StockList":[
            {"StockId":"2454","StockName":"聯發科","Info":"3.5"},
            {"StockId":"2317","StockName":"鴻海","Info":"1.2"}]}"""
    ) { activity, _ ->
        fun titles() = activity.screen.viewsOf(ViewPager::class.java)
            .mapNotNull { it.adapter }
            .firstOrNull { it.count == 2 }
            ?.let { adapter -> (0 until adapter.count).map { adapter.getPageTitle(it).toString() } }
        ScreenServer.waitUntil { titles() != null }
        assertEquals(listOf("強勢多頭", "突破均線"), titles())
        // Their tabs are drawn beside the list, and the first list's stocks are rows on screen.
        ScreenServer.waitUntil { activity.drawn.containsAll(listOf("強勢多頭", "突破均線", "聯發科", "鴻海")) }
    }

    @Test
    fun theFocusPicksDrawTheQuoteSocketsSignalsThatMeetTheTabsConditions() {
        // The quote socket, where the app's own setting for it points: a signal of 2330 meets the
        // buy tab's default conditions (strong opening, a broker's heavy buying), one of 2303 only
        // sell conditions (weak opening, chips scattering).
        val socket = MockWebServer()
        socket.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(FocusSignals())
        }
        socket.start(InetAddress.getByName("127.0.0.1"), 0)
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.debug_setting_enabled), true)
            .putString(app.getString(R.string.websocket_server_url_debug), "ws" + socket.url("/").toString().removePrefix("http"))
            .commit()
        openPicks(
            PickStockPageType.FOCUS,
            // No history on the quote channels; the all-stock list, in the order of its ids, names
            // the stocks.
            "AdditionInformationRevisit" to "[]",
            "DtNo=12946480" to table(listOf("代號", "名稱"), listOf("2303", "聯電"), listOf("2330", "台積電"))
        ) { activity, _ ->
            ScreenServer.waitUntil(20_000) { activity.drawn.containsAll(listOf("台積電", "2330", "開盤強勢", "券商重壓")) }
            // Its row reads in one line, its conditions under the 即時 and 籌碼 titles.
            val name = activity.screen.viewsOf(TextView::class.java)
                .first { it.id == R.id.stock_name_textView && it.text.toString() == "台積電" }
            val row = generateSequence<View>(name) { it.parent as? View }.first { (it.parent as? View)?.id == R.id.chip_filter_recyclerView }
            fun title(id: Int) = activity.screen.viewsOf(View::class.java).first { it.id == id && it.rectOnScreen() != null }
            val conditions = listOf(R.id.realtime_condition_recyclerView, R.id.chip_condition_recyclerView)
                .map { row.findViewById<RecyclerView>(it).getChildAt(0) }
            OnScreen.assertUnder(title(R.id.realtime_condition_title_textView), conditions[0])
            OnScreen.assertUnder(title(R.id.chip_condition_title_textView), conditions[1])
            val line = OnScreen.rectOf(name)
            conditions.map { OnScreen.rectOf(it) }.forEach { assertTrue("$line $it", it.top < line.bottom && line.top < it.bottom) }
            assertFalse(activity.drawn.contains("聯電"))
            // The 空方 tab draws the sell signal.
            activity.screen.viewsOf(TabLayout::class.java).flatMap { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }
                .first { it.tag == FocusType.Sell.Tab }.select()
            ScreenServer.waitUntil(20_000) { activity.drawn.contains("聯電") }
            // The page's socket closes with the domain scope, so the server can stop.
            closeDomainScope()
        }
        socket.shutdown()
    }

    @Test
    fun aFocusTabThatNoSignalMeetsSaysNoStockMeetsItsConditions() {
        // The quote socket sends only the sell signal of 2303, which the buy tab's conditions miss.
        val socket = MockWebServer()
        socket.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
                .withWebSocketUpgrade(FocusSignals(listOf("7,1,1765503000000,2303,-1.0,-2.0,128,128,49.0")))
        }
        socket.start(InetAddress.getByName("127.0.0.1"), 0)
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.debug_setting_enabled), true)
            .putString(app.getString(R.string.websocket_server_url_debug), "ws" + socket.url("/").toString().removePrefix("http"))
            .commit()
        openPicks(
            PickStockPageType.FOCUS,
            "AdditionInformationRevisit" to "[]",
            "DtNo=12946480" to table(listOf("代號", "名稱"), listOf("2303", "聯電"), listOf("2330", "台積電"))
        ) { activity, _ ->
            fun tab(type: FocusType) = activity.screen.viewsOf(TabLayout::class.java)
                .flatMap { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }.first { it.tag == type }
            // The signal has been read: the 空方 tab draws it.
            ScreenServer.waitUntil { "空方" in activity.drawn }
            tab(FocusType.Sell.Tab).select()
            ScreenServer.waitUntil(20_000) { activity.drawn.contains("聯電") }
            // Back on the 多方 tab, which no signal meets, the page says so instead of loading on.
            tab(FocusType.Buy.Tab).select()
            ScreenServer.settle(2_000)
            assertTrue(activity.drawn.toString(), "目前沒有符合的股票" in activity.drawn)
            closeDomainScope()
        }
        socket.shutdown()
    }

    @Test
    fun focusConditionsWithNoChipConditionChosenLetNoSignalThrough() {
        val signal = RealtimeChipConditionResponse("2330", "", 630.0, 0.8, 1765503060L, 1, 1)
        val useCase = RealtimeChipConditionUseCaseImpl(
            object : RealtimeChipConditionRepository {
                override fun getData() = Flowable.just(listOf(signal))
            },
            object : InstantTickUseCase {
                override fun invoke(stockId: StockIdList) = Flowable.never<List<Tick>>()
            },
            object : StockNameMappingUseCase {
                override fun mapNameNotNull(stockIds: List<String>) = Single.never<List<Stock>>()
                override fun mapOrDefault(stockId: String, defaultName: String) = Single.never<Stock>()
                override fun getAllStocks() = Single.just(listOf(Stock("2330", "台積電")))
            }
        )
        // The signal meets a realtime condition but no chip condition is chosen, so none passes.
        assertEquals(
            emptyList<RealtimeChipCondition>(),
            useCase(RealtimeCondition.values().toList(), emptyList()).blockingFirst()
        )
    }

    @Test
    fun theSecretBrokersStandUnderTheirColumnsWithTheirNewMark() = openPicks(
        PickStockPageType.FEATURED,
        // A free member: rows after the first two by over-trade are locked.
        "action=GetAuth" to """{"AuthType":0,"AuthExpTime":"2099/12/31"}""",
        "DtNo=5269734" to table(
            listOf("股票代號", "股票名稱", "券商名稱", "券商代號", "收盤價", "買賣超", "新上榜"),
            listOf("2330", "台積電", "摩根大通", "8440", "600", "3.52", "True"),
            listOf("2317", "鴻海", "美商高盛", "8900", "200", "2.6", "False"),
            listOf("2454", "聯發科", "台灣摩根士丹利", "1470", "900", "2.7", "True")
        )
    ) { activity, _ ->
        // 精選's third page, 秘密券商買超.
        fun pages() = activity.screen.viewsOf(ViewPager::class.java).firstOrNull { (it.adapter?.count ?: 0) > 2 && it.adapter?.getPageTitle(2) == "秘密券商買超" }
        ScreenServer.waitUntil { pages() != null }
        pages()!!.setCurrentItem(2, false)
        ScreenServer.waitUntil { "摩根大通" in activity.drawn }
        fun shown(id: Int) = activity.screen.viewsOf(View::class.java).first { it.id == id && it.rectOnScreen() != null }
        // The stock's name over its code and its 新上榜 mark under 股票, the broker, price and over-trade each under its own.
        val stock = listOf(R.id.stockNameRecommend_textView, R.id.stockKeyRecommend_textView, R.id.newOnChart_imageView).map(::shown)
        OnScreen.assertUnder(shown(R.id.sortableHeaderButton1_frameLayout), *stock.toTypedArray())
        OnScreen.assertApart(*stock.toTypedArray())
        OnScreen.assertUnder(shown(R.id.sortableHeaderButton2_frameLayout), shown(R.id.infoRecommend_textView))
        OnScreen.assertUnder(shown(R.id.sortableHeaderButton3_frameLayout), shown(R.id.nowPriceRecommend_textView))
        OnScreen.assertUnder(shown(R.id.sortableHeaderButton4_frameLayout), shown(R.id.priceChangePercentageRecommend_textView))
        // 買賣超 is the net buy in percent of the day's volume, printed as it is with one decimal.
        assertTrue(activity.drawn.toString(), "3.5%" in activity.drawn)
        // A locked row's mark stands beside its lock under 股票, clear of its broker.
        val locked = shown(R.id.lock_lottieAnimationView).parent as View
        val mark = locked.findViewById<View>(R.id.newOnChart_imageView)
        OnScreen.assertUnder(shown(R.id.sortableHeaderButton1_frameLayout), mark)
        OnScreen.assertApart(locked.findViewById(R.id.lock_lottieAnimationView), mark, locked.findViewById(R.id.infoRecommend_textView))
    }

    /** Answers each subscription; on the focus channel it then sends its [signals]. */
    private class FocusSignals(
        // Serial, time, stock, change, change %, realtime and chip conditions, price; the sell
        // signal first, so it has been read once the buy signal shows.
        private val signals: List<String> = listOf(
            "7,1,1765503000000,2303,-1.0,-2.0,128,128,49.0",
            "7,2,1765503060000,2330,5.0,0.8,1,1,630.0"
        )
    ) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = JSONObject(text)
            if (request.optString("action").startsWith("Subscribe").not()) return
            val dataType = request.getString("dataType")
            val providerId = if (dataType == "ChipsKStockPicking") 7 else 8
            val response = JSONObject()
                .put("ColumnNames", request.get("ColumnNames"))
                .put("DataType", dataType)
                .put("KeyNamePath", request.get("KeyNamePath"))
                .put("ProviderType", request.getString("ProviderType"))
                .put("Value", request.optString("Value"))
                .put("IsSuccess", true)
                .put("ProviderId", providerId)
            webSocket.send("SubscribeChooseColumnsResult,$response")
            if (dataType == "ChipsKStockPicking") thread {
                Thread.sleep(1_000)
                signals.forEach { webSocket.send(it) }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }
    }

    @Test
    fun theMasterBrokersPicksListTheBrokersAndOpenABrokersBoughtStocks() = openPicks(
        PickStockPageType.BROKER,
        "fundId=282&" to table(
            listOf("代號", "名稱", "平均報酬率(%)", "勝率(%)"),
            listOf("1020", "合庫", "1.2", "55"),
            listOf("9800", "元大", "3.5", "60")
        ),
        "fundId=179&" to table(listOf("日期"), listOf("20261211")),
        "fundId=3&" to table(
            listOf("個股代號", "個股名稱", "排名", "買張", "買金額", "賣張", "賣金額"),
            listOf("2454", "聯發科", "1", "500", "600000", "0", "0"),
            listOf("2317", "鴻海", "-1", "0", "0", "300", "30000")
        )
    ) { activity, server ->
        // The first kind of master broker lists its brokers, the best win rate first.
        fun brokers() = activity.findViewById<RecyclerView>(R.id.master_broker_pick_stock_recyclerView)
        ScreenServer.waitUntil { activity.drawn.containsAll(listOf("元大", "合庫")) }
        assertTrue(activity.drawn.indexOf("元大") < activity.drawn.indexOf("合庫"))

        // Tapping a broker opens its trades, whose bought tab lists the stocks it bought most.
        brokers().getChildAt(0).performClick()
        // (The main page may have opened its notices before.)
        val next = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == RootBrokerTradeActivity::class.java.name }
        val trades = Robolectric.buildActivity(RootBrokerTradeActivity::class.java, next).setup().get()
        ScreenServer.waitUntil { trades.drawn.containsAll(listOf("元大", "聯發科")) }
        assertTrue(server.paths.any { it.contains("fundId=3&") && it.contains("params=9800_20261211_") })
    }

    @Test
    fun thePersonalPicksShowTheMembersConditionsAndDrawTheStocksTheyPick() = openPicks(
        PickStockPageType.PERSONAL,
        "GetChipKPickGroups" to """{"Groups":[{"GroupTitle":"主力連買","PickConditions":[
            {"ConditionTitle":"主力買超","ConditionDetail":["連3日"]}]}]}""",
        "GetChipKPickDetails" to """{"Stocks":[{"Commkey":"2454","CommName":"聯發科"},{"Commkey":"2317","CommName":"鴻海"}]}"""
    ) { activity, server ->
        // The member's condition is a tab of its own, and its stocks are asked for by its index.
        ScreenServer.waitUntil { activity.drawn.contains("主力連買") }
        ScreenServer.waitUntil { server.paths.any { it.contains("GetChipKPickDetails") && it.contains("index=0") } }
        // Its stocks are rows drawn on screen, each value under its column's title.
        ScreenServer.waitUntil { activity.drawn.containsAll(listOf("聯發科", "鴻海")) }
        val row = activity.screen.viewsOf(TextView::class.java)
            .first { it.id == R.id.stock_name_user_pick_textView && it.text.toString() == "聯發科" }.parent as View
        fun title(id: Int) = activity.screen.viewsOf(View::class.java).first { it.id == id && it.isShown }
        OnScreen.assertUnder(title(R.id.sortableHeaderButton1_frameLayout), row.findViewById(R.id.stock_name_user_pick_textView))
        OnScreen.assertUnder(title(R.id.sortableHeaderButton2_frameLayout), row.findViewById(R.id.volume_user_pick_textView))
        OnScreen.assertUnder(title(R.id.sortableHeaderButton3_frameLayout), row.findViewById(R.id.now_price_user_pick_textView))
        OnScreen.assertUnder(title(R.id.sortableHeaderButton4_frameLayout), row.findViewById(R.id.price_changed_user_pick_textView))
    }

    @Test
    fun aMemberWithNoConditionsIsTakenToTheOfficialPageTheServerNames() = openPicks(
        PickStockPageType.PERSONAL,
        "GetChipKPickGroups" to """{"Groups":[]}""",
        "BargainChipPage" to """{"PageIndex":2}""",
        "GetOfficialStockPickTitle" to """["外資連續賣超"]""",
        "action=GetOfficialStockPick&" to """{"ReplaceSymbol":"","Description":"跌幅(%)","StockList":[
            {"StockId":"2317","StockName":"鴻海","Info":"-1.2"}]}"""
    ) { activity, server ->
        // 我的 has no condition to show, so the page the member last browsed, 空方, opens with its list.
        ScreenServer.waitUntil { activity.drawn.containsAll(listOf("鴻海", "跌幅(%)")) }
        assertTrue(server.paths.any { "action=GetOfficialStockPick&" in it && "type=2" in it })
    }

    @Test
    fun theImportantBrokersReadTheirProfitsUnderTheirColumns() = openPicks(
        PickStockPageType.BROKER,
        "DtNo=13852351" to table(
            listOf("代號", "名稱", "券商屬性", "近5日損益", "近20日損益"),
            listOf("1020", "合庫", "官股券商", "1200.5", "-300.2")
        )
    ) { activity, _ ->
        // The brokers page's second kind, the important brokers, opens on the official ones.
        ScreenServer.waitUntil { "重要券商" in activity.drawn }
        activity.screen.viewsOf(TabLayout::class.java).flatMap { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!! } }
            .first { it.text.toString() == "重要券商" }.select()
        ScreenServer.waitUntil { "合庫" in activity.drawn }
        fun shown(id: Int) = activity.screen.viewsOf(View::class.java).first { it.id == id && it.isShown }
        // Its 5-day and 20-day profit and loss each under their own title.
        OnScreen.assertUnder(shown(R.id.profit_loss_5day_header_textView), shown(R.id.profit_loss_5day_textView))
        OnScreen.assertUnder(shown(R.id.profit_loss_20day_header_textView), shown(R.id.profit_loss_20day_textView))
    }
}
