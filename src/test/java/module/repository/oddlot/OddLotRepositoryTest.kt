package module.repository.oddlot

import android.app.Application
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.privovio.additionalinformation.model.local.LocalStrategy
import com.privovio.backend2.Backend2ServerTest.MemorySetting
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.chipk.R
import com.privovio.chipk.di.createWebSocketManager2
import com.privovio.chipk.screen.login.DebugSettings
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import module.repository.oddlot.commodity.OddLotCommodity
import module.repository.oddlot.commodity.OddLotCommodityRepositoryImpl
import module.repository.oddlot.instant.OddLotInstantRepositoryImpl
import module.repository.oddlot.pricestatistic.OddLotPriceStatisticRepositoryImpl
import module.repository.oddlot.pricestatistic.RepositoryPriceStatistic
import module.repository.websocket2.SporadicStockCommodity
import module.repository.websocket2.WebSocketManager
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The odd-lot repositories over the quote manager as the app builds it (createWebSocketManager2,
 * its debug setting pointing at a local server): a stock's real-time rows joined to its history,
 * a stock left let go before the next one is asked for,
 * and commodities read from the cache until its strategy runs out.
 */
@RunWith(RobolectricTestRunner::class)
// The app's Application is not needed here, a plain one hosts the code under test.
@Config(application = Application::class)
class OddLotRepositoryTest {

    private val gson = Gson()
    private val server = MockWebServer()
    private val commodityFetches = AtomicInteger()
    private val managers = mutableListOf<WebSocketManager>()
    /** Every message the quote server received, in order. */
    private val received = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path == "/quotes" -> MockResponse().withWebSocketUpgrade(QuoteServer())
                    // History of the subscribed stock: serial 3 at 580.0.
                    path.startsWith("/AdditionInformationRevisit/api/GetTarget/SporadicStockCalculation") ->
                        MockResponse().setBody(gson.toJson(listOf(tick("2330", serial = 3, price = 580.0))))
                    // Each fetch of the commodities quotes a higher reference price.
                    path.startsWith("/AdditionInformationRevisit/api/GetAll/SporadicStockCommodity") -> {
                        val price = 580.0 + 20 * commodityFetches.getAndIncrement()
                        MockResponse().setBody(gson.toJson(listOf(listOf("$price", "TSMC", "2330", "638.0", "522.0"))))
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stopServer() {
        managers.forEach { it.release() }
        // The cache database is shared by all managers; the next test opens its own.
        managers.firstOrNull()?.closeDataBase()
        server.shutdown()
    }

    private fun manager(): WebSocketManager {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(app.getString(R.string.debug_setting_enabled), true)
            .putString(app.getString(R.string.websocket_server_url_debug), "ws" + server.url("/quotes").toString().removePrefix("http"))
            .commit()
        val setting = MemorySetting(server.url("/").toString()).apply {
            appId = 18
            accessToken = AccessToken("header.access.signature")
        }
        val retrofit = Retrofit.Builder()
            .baseUrl(setting.domainUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        val web = AdditionalInformationRevisitWebImpl(setting, gson, retrofit.create(AdditionalInformationRevisitService::class.java))
        return createWebSocketManager2(app, OkHttpClient(), setting, web, DebugSettings(app)).also { managers += it }
    }

    @Test
    fun aStocksTicksJoinItsHistoryWithOnlyNewerRealTimeRowsOfThatStock() {
        val ticks = OddLotInstantRepositoryImpl(manager()).getData("2330").test()

        // History (serial 3), then the socket's serial 5; its serial 2 is older and 2317 was not
        // asked for, so neither comes out.
        ticks.awaitCount(2, {}, 10_000)
        Thread.sleep(300)
        assertEquals(
            listOf(listOf("2330" to 580.0), listOf("2330" to 582.5)),
            ticks.values().map { list -> list.map { it.stockId to it.closePrice } }
        )
        assertEquals(1_700_000_005_000L, ticks.values().last().single().timeInMillis)
        ticks.dispose()
    }

    @Test
    fun leavingAStocksTicksUnsubscribesItAndTheNextStockGetsItsOwn() {
        val repository = OddLotInstantRepositoryImpl(manager())
        val first = repository.getData("2330").test()
        first.awaitCount(2, {}, 10_000)
        first.dispose()

        // The next stock's page: 2330 is let go (provider 9), 2317 is asked for and its serial 9 comes out.
        val next = repository.getData("2317").test()
        next.awaitCount(1, {}, 10_000)
        assertEquals(listOf(listOf("2317" to 105.0)), next.values().map { list -> list.map { it.stockId to it.closePrice } })
        next.dispose()
        val requests = received.map { JsonParser.parseString(it).asJsonObject }
        assertEquals(listOf("2330", "2317"), requests.filter { it["dataType"]?.asString == "SporadicStockCalculation" }
            .map { it["Value"].asString })
        assertTrue(requests.any { it["Action"]?.asString == "Unsubscribe" && it["ProviderId"].asLong == 9L })
    }

    @Test
    fun commoditiesComeFromTheCacheUntilItsStrategyRunsOut() {
        fun commodities(): OddLotCommodity {
            val manager = manager()
            val output = OddLotCommodityRepositoryImpl(manager).getData("2330").test()
            output.awaitCount(1, {}, 10_000)
            output.dispose()
            manager.release()
            return output.values().first().single()
        }

        assertEquals(OddLotCommodity("2330", "TSMC", 580.0, 638.0, 522.0), commodities())
        // A second manager reads the day's cache and asks the server for nothing.
        assertEquals(580.0, commodities().referencePrice, 0.0)
        assertEquals(1, commodityFetches.get())

        // The day has run out: the stored strategy now lies in the past.
        val past = java.util.Calendar.getInstance().apply { add(java.util.Calendar.HOUR, -1) }
        thread {
            managers.last().getDataBase()!!.strategyDao()
                .insert(LocalStrategy(SporadicStockCommodity::class.qualifiedName + "_All", past, 1))
        }.join()
        assertEquals(600.0, commodities().referencePrice, 0.0)
        assertEquals(2, commodityFetches.get())
    }

    @Test
    fun aDealAtAPriceNotYetListedCountsOnlyItsOwnVolume() {
        // As on the stock's page, the price statistics are read beside the stock's ticks.
        val manager = manager()
        val ticks = OddLotInstantRepositoryImpl(manager).getData("2330").test()
        val statistics = OddLotPriceStatisticRepositoryImpl(manager).getData("2330").test()

        // Each row is one bid deal of 1 share; 20, 30 and 10 are the session's bid, ask and
        // neutral totals so far. The history's deal may list 580.0; the socket's later deal at
        // 582.5 lands at a price not yet listed.
        ticks.awaitCount(2, {}, 10_000)
        Thread.sleep(300)
        assertEquals(
            RepositoryPriceStatistic(582.5, 1, 0, 0),
            statistics.values().last().single { it.price == 582.5 }
        )
        statistics.dispose()
        ticks.dispose()
    }

    /** Answers each subscribe with its provider id; the ticks follow the history request. */
    private inner class QuoteServer : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            received += text
            val request = JsonParser.parseString(text).asJsonObject
            if (request["action"]?.asString?.startsWith("Subscribe") != true) return
            val dataType = request["dataType"].asString
            val providerId = if (dataType == "SporadicStockCalculation") 9 else 8
            val response = mapOf(
                "ColumnNames" to request["ColumnNames"],
                "DataType" to dataType,
                "KeyNamePath" to request["KeyNamePath"],
                "ProviderType" to request["ProviderType"].asString,
                "Value" to request["Value"]?.asString.orEmpty(),
                "IsSuccess" to true,
                "ProviderId" to providerId
            )
            webSocket.send("SubscribeChooseColumnsResult," + gson.toJson(response))
            if (dataType == "SporadicStockCalculation") {
                // Sent once the history has been asked for, so the order is history, then ticks.
                thread {
                    while (server.takeRequest(5, TimeUnit.SECONDS)?.path?.contains("/GetTarget/") == false) Unit
                    Thread.sleep(500)
                    webSocket.send("9," + tick("2330", serial = 2, price = 579.0).joinToString(","))
                    webSocket.send("9," + tick("2317", serial = 9, price = 105.0).joinToString(","))
                    webSocket.send("9," + tick("2330", serial = 5, price = 582.5).joinToString(","))
                }
            }
        }

        // The manager closes the socket on release; answering lets the server shut down.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = Unit
    }

    /** A SporadicStockCalculation row in the column order of its channel. */
    private fun tick(stock: String, serial: Int, price: Double) = listOf(
        "10", "${1_700_000_000_000L + serial * 1000}", "$serial", "0", "20", "$price", "1", "$price", "30",
        "$price", "$price", "$price", "$price", stock, "0.5", "0.1", "60", "$price"
    )
}
