package module.repository.websocket2

import android.app.Application
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.privovio.additionalinformation.AdditionalInformation
import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.backend2.Backend2ServerTest.MemorySetting
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.model.request.AccessToken
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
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
 * The quote manager as the app builds it (createWebSocketManager2): a subscription over a local
 * websocket server, its history from the local REST server and its real-time rows joined into the
 * latest data per stock.
 */
@RunWith(RobolectricTestRunner::class)
// The app's Application is not needed here, a plain one hosts the code under test.
@Config(application = Application::class)
class WebSocketManagerTest {

    private val gson = Gson()
    private val server = MockWebServer()
    private val received = CopyOnWriteArrayList<String>()

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path == "/quotes" -> MockResponse().withWebSocketUpgrade(QuoteServer())
                    // History of StockCalculation: serial 3 at 100.0.
                    path.startsWith("/AdditionInformationRevisit/api/GetAll/StockCalculation") ->
                        MockResponse().setBody(gson.toJson(listOf(row(serial = 3, price = 100.0))))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    @Test
    fun historyAndRealTimeRowsJoinIntoTheLatestDataOfEachStock() {
        val setting = MemorySetting(server.url("/").toString()).apply {
            appId = 18
            accessToken = AccessToken("header.access.signature")
        }
        val retrofit = Retrofit.Builder()
            .baseUrl(setting.domainUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        val web = AdditionalInformationRevisitWebImpl(setting, gson, retrofit.create(AdditionalInformationRevisitService::class.java))
        val manager = AdditionalInformation.managerBuilder(
            RuntimeEnvironment.getApplication(),
            WebSocketManager::class.java,
            setting
        ).setWebImpl(web)
            .setRequest(server.url("/quotes"))
            .setOkHttpClient(OkHttpClient())
            .build()

        val outputs = manager
            .getChannelEvent(StockCalculation::class to emptyArray<IHistoryParam>())
            .filter { it is ChannelEvent.Message.Output && it.kClass == StockCalculation::class }
            .test()

        // History first (serial 3), then the socket's newer row (serial 5); its older row
        // (serial 2) is not newer than what is held, so it never comes out.
        outputs.awaitCount(2, {}, 10_000)
        val data = outputs.values().flatMap { (it as ChannelEvent.Message.Output).collection }
            .map { it as StockCalculation }
        assertEquals(listOf(3L, 5L), data.map { it.serialNumber })
        assertEquals(listOf(100.0, 101.5), data.map { it.closePrice })
        assertEquals("2330", data.last().commKey)
        // Both channels were subscribed, StockCalculation and the always-added liquidation signal.
        assertTrue(received.any { it.contains("\"StockCalculation\"") })
        assertTrue(received.any { it.contains("\"ILiquidationSignal\"") })
        outputs.dispose()
        manager.release()
    }

    /** Answers each subscribe with its provider id; the quotes follow the history request. */
    private inner class QuoteServer : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            received += text
            val request = JsonParser.parseString(text).asJsonObject
            val dataType = request["dataType"].asString
            val providerId = if (dataType == "StockCalculation") 7 else 8
            val response = mapOf(
                "ColumnNames" to request["ColumnNames"],
                "DataType" to dataType,
                "KeyNamePath" to request["KeyNamePath"],
                "ProviderType" to request["ProviderType"].asString,
                "Value" to "",
                "IsSuccess" to true,
                "ProviderId" to providerId
            )
            webSocket.send("SubscribeChooseColumnsResult," + gson.toJson(response))
            if (dataType == "StockCalculation") {
                // Sent once the history has been asked for, so the order is history, then quotes.
                Thread {
                    while (server.takeRequest(5, TimeUnit.SECONDS)?.path?.contains("/GetAll/") == false) Unit
                    Thread.sleep(500)
                    webSocket.send("7," + row(serial = 2, price = 99.0).joinToString(","))
                    webSocket.send("7," + row(serial = 5, price = 101.5).joinToString(","))
                }.start()
            }
        }

        // The manager closes the socket on release; answering lets the server shut down.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = Unit
    }

    /** A StockCalculation row of 2330 in the column order of its channel. */
    private fun row(serial: Long, price: Double) = listOf(
        "1700000000000", serial.toString(), "1", price.toString(), "1000", "98.0", "102.0", "2330",
        "1.5", "1.5", "3000", "99.5"
    )
}
