package com.privovio.capitalorder.model.usecase

import android.app.Application
import com.google.gson.JsonParser
import com.privovio.capitalorder.model.CertificationException
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.DelegateState
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalweb.di.capitalWebModule
import com.privovio.capitalweb.model.OrderErrorMessageException
import com.privovio.capitalweb.web.CapitalWeb
import com.google.gson.Gson
import com.velrilio.capitalcertlib.CapitalCert
import com.velrilio.capitalcertlib.Interface.SignCallBack
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * Orders and delegate reports as the broker screens run them: the use cases over the CapitalWeb
 * that capitalWebModule builds, its client pointed at a local server standing in for the gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrokerWebUseCaseTest {

    private val server = MockWebServer()
    private lateinit var capitalWeb: CapitalWeb
    private lateinit var preferences: CapitalSharedPreferences

    private val account = Account(accountNo = "1234567", brokerID = "9A95", market = "001")

    /**
     * The device certificate is a library this build can't run; this one signs with a fixed
     * signature and remembers what it signed.
     */
    private class SigningCert : CapitalCert(false) {
        var signed: String? = null
        override fun getSign(id: String, content: String, dateFormat: String?, callBack: SignCallBack) {
            signed = content
            callBack.certSignString(id, content, "c2lnbmVk", "CN-A123", "cert-7", "", "", "", "", "", "")
        }
    }

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The web module's own qualified client, with every request sent to the local server.
        val localClient = module(override = true) {
            single(named("capitalWebOkhttp"), override = true) {
                OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        val url = chain.request().url.newBuilder()
                            .scheme("http").host(server.hostName).port(server.port).build()
                        chain.proceed(chain.request().newBuilder().url(url).build())
                    }
                    .build()
            }
        }
        capitalWeb = startKoin { modules(listOf(capitalWebModule, localClient)) }.koin.get()
        val app = RuntimeEnvironment.getApplication()
        preferences = CapitalSharedPreferences(app.getSharedPreferences("capital_test", 0), Gson())
        preferences.userId = "A123456789"
        preferences.token = "token-1"
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun orderUseCase(cert: CapitalCert) = OrderUseCase(capitalWeb, preferences, cert)

    private fun order(cert: CapitalCert) = orderUseCase(cert).orderDelegate(
        account, Stock("2330", "TSMC"), PlateType.Normal, OrderType.Money, BSType.Buy, 2000,
        DelegateConditionType.Rod, PriceType.Limit, 512.0, ReservePriceMark.InputPrice
    )

    @Test
    fun orderIsSignedAndSentToTheGateway() {
        server.enqueue(MockResponse().setBody("""{"Code":"000","Message":"","datas":{"OrderNo":"X0001"}}"""))
        val cert = SigningCert()

        val result = order(cert).blockingGet()

        assertEquals("X0001", result.orderNo)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/Gateway/Order.ashx", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        fun field(name: String) = body.get(name).asString
        assertEquals("A123456789", field("LoginID"))
        assertEquals("token-1", field("Token"))
        assertEquals("9A95", field("BrokerID"))
        assertEquals("1234567", field("Acno"))
        assertEquals("2330", field("StockId"))
        assertEquals("B", field("BS"))
        assertEquals("2000", field("Qty"))
        assertEquals("512", field("Price"))
        assertEquals("2", field("PriceType"))
        assertEquals(" ", field("PriceMark"))
        assertEquals("0", field("Condition"))
        assertEquals("0", field("TradeType"))
        assertEquals("1", field("OrderType"))
        // What was signed travels with its signature and the certificate's name and id.
        assertEquals(cert.signed, field("RawData"))
        assertTrue(field("RawData").contains("2330"))
        assertEquals("c2lnbmVk", field("Sign"))
        assertEquals("CN-A123", field("CN"))
        assertEquals("cert-7", field("CertID"))
    }

    @Test
    fun refusedOrdersReachTheCaller() {
        // Without an initialised certificate nothing is signed, so nothing is sent.
        order(CapitalCert(false)).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(CertificationException::class.java)
        assertEquals(0, server.requestCount)

        // The gateway's own refusal carries its message to the confirm dialog.
        server.enqueue(MockResponse().setBody("""{"Code":"150","Message":"insufficient quota","datas":null}"""))
        order(SigningCert()).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError { it is OrderErrorMessageException && it.message == "insufficient quota" }
    }

    @Test
    fun delegateReportIsParsedFromTheServersLines() {
        val open = "TS,STO,TSEA,9A95,01,1234567,,W0001,E1,E0,7,20261214,091503,20261214,20261214, 2330 ,TSMC ," +
            "B,A,0,0,2,512.00,512.00,2000,2000,0,2000,N,N,,M,1000, ,M01"
        val cancelled = "TS,STO,TSEA,9A95,01,1234567,,W0002,E2,E9,3,20261214,093000,20261214,20261214,2317,HonHai," +
            "S,C,0,4,1,0,0,0,50,0,0,N,N,,M,1, 1,M01"
        server.enqueue(MockResponse().setBody(Gson().toJson(mapOf("Code" to "000", "datas" to "$open\n$cancelled\n"))))

        val reports = ReportUseCase(capitalWeb, preferences).getDelegateReport(account).blockingGet()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/Gateway/Reply.ashx", request.path)
        assertEquals(2, reports.size)
        with(reports[0]) {
            assertEquals("W0001", delegateBookId)
            assertEquals("E0", originalElectronicSerialNumber)
            assertEquals(DelegateState.DelegateSuccess, delegateState)
            assertEquals("2330", productId)
            assertEquals("TSMC", productName)
            assertEquals(BSType.Buy, bs)
            assertEquals(PlateType.Normal, plateType)
            assertEquals(DelegateConditionType.Rod, delegateCondition)
            assertEquals(PriceType.Limit, priceType)
            assertEquals("2000", remainderQuantity)
            assertEquals(ReservePriceMark.InputPrice, reservePriceMark)
        }
        with(reports[1]) {
            assertEquals(DelegateState.AllCancel, delegateState)
            assertEquals(BSType.Sell, bs)
            assertEquals(PlateType.Zero, plateType)
            assertEquals(DelegateConditionType.Fok, delegateCondition)
            assertEquals(PriceType.Market, priceType)
            assertEquals(ReservePriceMark.BullPrice, reservePriceMark)
        }
    }
}
