/*
 * Runs the capital order modules under Robolectric and Koin, with their web client routed to a
 * local MockWebServer through localGatewayModule. It then checks signed orders, refused orders,
 * delegate-report parsing, the reserve price mark sent back by a delete, and opening the deal-type
 * mark database. setUp starts the server before Koin so the gateway module can read its host and
 * port. It replaces the certificate with a factory that reads the mutable cert field, and it saves
 * the user id and token that every order body carries. tearDown stops Koin and the server, so each
 * test builds a fresh container.
 */
package com.privovio.capitalorder.model.usecase

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.google.gson.JsonParser
import com.privovio.capitalorder.db.CapitalCoreDatabase
import com.privovio.capitalorder.model.CapitalHelper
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
import com.privovio.capitalorder.view.order.confirm.OrderConfirmViewModel
import com.privovio.capitalorder.view.order.confirm.data.DelegateEvent
import com.privovio.capitalorder.view.order.confirm.data.DelegateOrder
import com.privovio.capitalorder.view.order.main.data.PriceGroup
import com.privovio.capitalweb.model.OrderErrorMessageException
import com.google.gson.Gson
import com.velrilio.capitalcertlib.CapitalCert
import com.velrilio.capitalcertlib.Interface.SignCallBack
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import com.privovio.capitalorder.localGatewayModule

/**
 * Orders and delegate reports as the broker screens run them: the view model and use cases that the
 * capital modules build, their web client pointed at a local server standing in for the gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrokerWebUseCaseTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server.
     */
    private val server = MockWebServer()
    private lateinit var koin: Koin
    private lateinit var preferences: CapitalSharedPreferences

    /**
     * accountNo and brokerID become the Acno and BrokerID fields of the order body.
     */
    private val account = Account(accountNo = "1234567", brokerID = "9A95", market = "001")

    /**
     * The device certificate is a library this build can't run; this one signs with a fixed
     * signature and remembers what it signed.
     */
    private class SigningCert : CapitalCert(false) {
        // Holds the last content passed to getSign, so a test can compare it with the RawData that
        // was sent.
        var signed: String? = null
        override fun getSign(id: String, content: String, dateFormat: String?, callBack: SignCallBack) {
            signed = content
            // Calls back at once, on the calling thread, with a fixed signature, CN and
            // certificate id, so the order flow continues without waiting; the remaining fields
            // are empty.
            callBack.certSignString(id, content, "c2lnbmVk", "CN-A123", "cert-7", "", "", "", "", "", "")
        }
    }

    private val signingCert = SigningCert()

    /** The certificate that the capital modules hand the order use case. */
    private var cert: CapitalCert = signingCert

    @Before
    fun setUp() {
        // Loopback with port 0 picks a free port; the server has to be started before
        // localGatewayModule reads its host name and port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The web module's own qualified client, with every request sent to the local server.
        val local = localGatewayModule(server) + module(override = true) {
            // A factory rather than a single, so a change to cert takes effect on the next
            // resolution.
            factory(override = true) { cert }
        }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The local modules come after the capital modules and are declared with override, so
            // their definitions replace the capital ones.
            modules(CapitalHelper.capitalModules + local)
        }.koin
        // What the login saves for the signed-in user.
        preferences = koin.get()
        preferences.userId = "A123456789"
        preferences.token = "token-1"
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /**
     * Resolves OrderUseCase on every call, so each order picks up the cert that is current at that
     * moment.
     */
    private fun order() = koin.get<OrderUseCase>().orderDelegate(
        account, Stock("2330", "TSMC"), PlateType.Normal, OrderType.Money, BSType.Buy, 2000,
        DelegateConditionType.Rod, PriceType.Limit, 512.0, ReservePriceMark.InputPrice
    )

    @Test
    fun orderIsSignedAndSentToTheGateway() {
        server.enqueue(MockResponse().setBody("""{"Code":"000","Message":"","datas":{"OrderNo":"X0001"}}"""))
        // The confirm dialog's view model with the order as the order screen hands it on: a limit
        // buy of 2 lots on the whole-lot plate goes as 2000 shares.
        val viewModel = koin.get<OrderConfirmViewModel>()
        viewModel.setDelegateOrder(
            DelegateOrder(
                account, Stock("2330", "TSMC"), PlateType.Normal, OrderType.Money, BSType.Buy, 2 * 1000,
                DelegateConditionType.Rod, PriceGroup.Limit.priceType, 512.0, PriceGroup.Limit.priceMark
            )
        )

        // The order runs asynchronously, so the request is awaited for up to five seconds.
        viewModel.delegate()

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
        // The price 512.0 is written without decimals.
        assertEquals("512", field("Price"))
        assertEquals("2", field("PriceType"))
        // The InputPrice mark is sent as a single space.
        assertEquals(" ", field("PriceMark"))
        assertEquals("0", field("Condition"))
        assertEquals("0", field("TradeType"))
        assertEquals("1", field("OrderType"))
        // What was signed travels with its signature and the certificate's name and id.
        assertEquals(signingCert.signed, field("RawData"))
        // The signed content includes the stock id, so the order's own data is what gets signed.
        assertTrue(field("RawData").contains("2330"))
        assertEquals("c2lnbmVk", field("Sign"))
        assertEquals("CN-A123", field("CN"))
        assertEquals("cert-7", field("CertID"))
        // The gateway's order number reaches the dialog.
        val deadline = System.currentTimeMillis() + 5_000
        // The result is posted to the main looper, which Robolectric does not run by itself, so
        // the looper is idled until delegateEvent is set or five seconds pass.
        while (viewModel.delegateEvent.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Both fields of the success event carry the gateway's order number X0001.
        assertEquals(DelegateEvent.Success("X0001", "X0001"), viewModel.delegateEvent.value)
    }

    @Test
    fun refusedOrdersReachTheCaller() {
        // Without an initialised certificate nothing is signed, so nothing is sent.
        cert = CapitalCert(false)
        // The uninitialised certificate fails the order with CertificationException, and a request
        // count of zero shows nothing reached the gateway.
        order().test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(CertificationException::class.java)
        assertEquals(0, server.requestCount)

        // The gateway's own refusal carries its message to the confirm dialog.
        server.enqueue(MockResponse().setBody("""{"Code":"150","Message":"insufficient quota","datas":null}"""))
        // A fresh SigningCert, so signingCert.signed from other tests is left as it was.
        cert = SigningCert()
        order().test().awaitDone(5, TimeUnit.SECONDS)
            .assertError { it is OrderErrorMessageException && it.message == "insufficient quota" }
    }

    @Test
    fun delegateReportIsParsedFromTheServersLines() {
        // Each report is one comma-separated line read by position; the padded stock id " 2330 "
        // and name "TSMC " come out trimmed in productId and productName.
        val open = "TS,STO,TSEA,9A95,01,1234567,,W0001,E1,E0,7,20261214,091503,20261214,20261214, 2330 ,TSMC ," +
            "B,A,0,0,2,512.00,512.00,2000,2000,0,2000,N,N,,M,1000, ,M01"
        val cancelled = "TS,STO,TSEA,9A95,01,1234567,,W0002,E2,E9,3,20261214,093000,20261214,20261214,2317,HonHai," +
            "S,C,0,4,1,0,0,0,50,0,0,N,N,,M,1, 1,M01"
        // Both lines go in one datas string with a trailing newline; Gson escapes the newlines
        // inside the JSON string.
        server.enqueue(MockResponse().setBody(Gson().toJson(mapOf("Code" to "000", "datas" to "$open\n$cancelled\n"))))

        val reports = koin.get<ReportUseCase>().getDelegateReport(account).blockingGet()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/Gateway/Reply.ashx", request.path)
        // The empty text after the trailing newline yields no report, so two lines give exactly
        // two reports.
        assertEquals(2, reports.size)
        with(reports[0]) {
            assertEquals("W0001", delegateBookId)
            // Of the two serial fields after the book id, the second is the original electronic
            // serial number.
            assertEquals("E0", originalElectronicSerialNumber)
            assertEquals(DelegateState.DelegateSuccess, delegateState)
            assertEquals("2330", productId)
            assertEquals("TSMC", productName)
            assertEquals(BSType.Buy, bs)
            assertEquals(PlateType.Normal, plateType)
            assertEquals(DelegateConditionType.Rod, delegateCondition)
            assertEquals(PriceType.Limit, priceType)
            // The remaining quantity stays a string.
            assertEquals("2000", remainderQuantity)
            // A blank mark field reads as InputPrice, the same mark an order sends as a single
            // space.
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

    @Test
    fun aDeleteSendsBackTheReservePriceMarkThatTheReportGave() {
        // Orders at the previous bear price, at half the bear price and at half the bull price.
        val lines = listOf("l", "c", "C").mapIndexed { i, mark ->
            "TS,STO,TSEA,9A95,01,1234567,,W000$i,E$i,E$i,7,20261214,091503,20261214,20261214,2330,TSMC," +
                "S,A,0,0,2,505.00,505.00,1000,1000,0,1000,N,N,,M,1000,$mark,M01"
        }
        // Joined without a trailing newline, so three lines give three reports.
        server.enqueue(MockResponse().setBody(Gson().toJson(mapOf("Code" to "000", "datas" to lines.joinToString("\n")))))
        val reports = koin.get<ReportUseCase>().getDelegateReport(account).blockingGet()
        // Takes the report request off the server so that each takeRequest in the loop returns a
        // delete.
        server.takeRequest(5, TimeUnit.SECONDS)

        // Each delete's answer is queued just before it is sent, and its request is read right
        // after, so sent keeps the order of reports.
        val sent = reports.map { report ->
            server.enqueue(MockResponse().setBody("""{"Code":"000","Message":"","datas":{}}"""))
            with(report) {
                koin.get<OrderUseCase>().deleteOrder(
                    brokerId, accountNo, productId, plateType!!, originalDelegateQuantity.toInt(), delegateCondition!!,
                    priceType!!, originalDelegatePrice.toDoubleOrNull(), reservePriceMark!!, originalElectronicSerialNumber,
                    delegateBookId
                ).test().awaitDone(5, TimeUnit.SECONDS)
            }
            val body = JsonParser.parseString(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
            body.get("PriceMark").asString
        }
        // Each delete sends back exactly the mark its report carried.
        assertEquals(listOf("l", "c", "C"), sent)
    }

    @Test
    fun theDealTypeMarkDatabaseOpensAFileSavedAtItsSchemaVersion() {
        // A file as the database writes it at version 5, its declared schema version, with one mark.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("capital_core_db_")
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `DealTypeMark` (`stockId` TEXT NOT NULL, `stockName` TEXT, `date` TEXT, `dealTypeMark` TEXT, PRIMARY KEY(`stockId`))")
            // Room compares the stored identity hash with that of its compiled schema when it
            // opens the file, so the hash has to match the schema of CapitalCoreDatabase.
            execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, '23dbc933a33b3901c738fb3944badd85')")
            execSQL("INSERT INTO `DealTypeMark` VALUES('2330', 'TSMC', '20261214', 'N')")
            // Sets the file's user_version; Room opens it without a migration only if this equals
            // its declared version, which the assertion on 5 shows.
            version = 5
            close()
        }

        // Room reads off the main thread.
        val database = koin.get<CapitalCoreDatabase>()
        // Room by default refuses queries on the main thread, so the read runs on the io scheduler
        // and blockingGet waits for it.
        val (version, stocks) = Single.fromCallable {
            database.openHelper.readableDatabase.version to database.dealTypeMarkDao().getAll().map { it.stockId }
        }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(5, version)
        assertEquals(listOf("2330"), stocks)
    }
}
