/*
 * Checks the mobile backend's request building and response parsing against a MockWebServer. setUp
 * starts the server on a free local port, initialises GlobalInstance with a plain OkHttpClient and
 * a Gson parser, and builds a Retrofit on GlobalInstance's client with an Rx adapter on the io
 * scheduler, the Gson converter and the enum converter; tearDown shuts the server down. Each test
 * queues one canned response per call, calls through a Retrofit service, an extension on it or a
 * static helper, and then reads the recorded request with takeRequest. It checks the path, query,
 * headers or multipart body together with the parsed result.
 */
package com.privovio.mobilebackend

import com.google.gson.Gson
import com.privovio.mobilebackend.chipk.ChipKService
import com.privovio.mobilebackend.cmtalk.CMTalkService
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getChipStatistic
import com.privovio.mobilebackend.dataservice.model.ChipStatistic
import com.privovio.mobilebackend.generalTools.ServerException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDayKLine
import com.privovio.mobilebackend.mobileService.getDividendHistory
import com.privovio.mobilebackend.mobileService.model.PictureType
import com.privovio.mobilebackend.retrofit.EnumConverterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The mobile service and data service calls against a local server, through Retrofit set up as
 * the app's modules set it up (Gson, then the enum converter, Rx on io) and GlobalInstance
 * initialised as the application does.
 */
class MobileBackendRequestTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server and a fresh
     * response queue.
     */
    private val server = MockWebServer()
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        val gson = Gson()
        // init has to run before Retrofit reads GlobalInstance.okHttpClient just below.
        GlobalInstance.init(OkHttpClient(), GsonParser(gson))
        // Retrofit uses the first factory that offers a converter, and GsonConverterFactory offers
        // only body converters, so query values such as PictureType are turned into strings by
        // EnumConverterFactory.
        retrofit = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(EnumConverterFactory())
            .client(GlobalInstance.okHttpClient)
            .build()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun dividendHistoryIsAskedAsItsTableAndReadByColumnTitle() {
        server.enqueue(MockResponse().setBody(
            """{"Title":["年季","現金股利合計(元)","除息日","填息天數"],
               |"Data":[["2023Q4","3.5","2024/03/21",""],["2023Q3","3","2023/12/14","12"]]}""".trimMargin()
        ))
        // getDividendHistory is an extension that fills in the fixed table request, and
        // blockingGet waits for the io-scheduled call to finish.
        val response = retrofit.create(MobileService::class.java)
            .getDividendHistory(guid = "g-1", authToken = "token-1", appId = 18, stockId = "2330")
            .blockingGet()

        // takeRequest gives back the single request this call sent.
        val request = server.takeRequest()
        val url = request.requestUrl!!
        assertEquals("/MobileService/ashx/GetDtnoData.ashx", url.encodedPath)
        assertEquals("getdtnodata", url.queryParameter("action"))
        assertEquals("5039891", url.queryParameter("DtNo"))
        // The stock id leads ParamStr, in the form AssignID=2330 followed by a semicolon.
        assertTrue(url.queryParameter("ParamStr")!!.startsWith("AssignID=2330;"))
        assertEquals(null, url.queryParameter("AssignSPID"))
        // The token goes into the Authorization header exactly as given, with no scheme in front.
        assertEquals("token-1", request.getHeader("Authorization"))

        val histories = response.dividendHistories
        // Cells are matched to fields through the Title row, and the rows keep the order the
        // server sent them in.
        assertEquals(listOf("2023Q4", "2023Q3"), histories.map { it.quarter })
        assertEquals(3.5, histories[0].cashDividend, 0.0)
        assertEquals("2024/03/21", histories[0].cashExDividendDate)
        // A blank cell is left out, so the field keeps its "unknown" default.
        assertEquals(-1, histories[0].recoverDividendDate)
        // The second row's "12" in the fourth column fills recoverDividendDate as a number.
        assertEquals(12, histories[1].recoverDividendDate)
    }

    @Test
    fun anEmptyAnswerGivesNoRowsAndQuotesInCellsSurvive() {
        server.enqueue(MockResponse().setBody(""))
        val service = retrofit.create(MobileService::class.java)
        // An empty body parses to no rows instead of failing the call.
        assertEquals(
            emptyList<Any>(),
            service.getDividendHistory("g", "t", 1, "2330").blockingGet().dividendHistories
        )

        val table = com.privovio.mobilebackend.model.DtnoResponse(
            title = listOf("年季"), data = listOf(listOf("say \"hi\" \\ bye"))
        )
        // The conversion is called directly on a hand-built table, so cell text goes through it
        // without any server round trip.
        val rows = table.toListOfSomething<com.privovio.mobilebackend.mobileService.model.dividend.DividendHistory>()
        // The cell reaches quarter unchanged, quotes and backslash included.
        assertEquals("say \"hi\" \\ bye", rows.single().quarter)
    }

    @Test
    fun aPictureTypeGoesOutAsTheServersCode() {
        server.enqueue(MockResponse().setBody("""{"Image":"https://img.test/2330.png"}"""))
        val picture = retrofit.create(MobileService::class.java)
            .getStockPicture("g", "t", "2330", PictureType.DAILY_K_CHART, 1)
            .blockingGet()

        // DAILY_K_CHART goes out as the code "2" under picturetype instead of its enum name.
        assertEquals("2", server.takeRequest().requestUrl!!.queryParameter("picturetype"))
        assertEquals("https://img.test/2330.png", picture.image)
    }

    @Test
    fun chipStatisticReadsTheFirstRowOrFallsBackToEmpty() {
        val dataService = retrofit.create(DataService::class.java)
        server.enqueue(MockResponse().setBody(
            """{"title":["籌碼集中度","成交量","主力動向"],"data":[["12.5","3400","1"],["1","1","5"]]}"""
        ))
        val statistic = dataService.getChipStatistic("g", "t", 7, "2330", "20240321", 5).blockingGet()

        val url = server.takeRequest().requestUrl!!
        assertEquals("/api/ChipK", url.encodedPath)
        assertEquals("173", url.queryParameter("fundId"))
        // params joins stock id, date and count with underscores, so 2330, 20240321 and 5 give
        // 2330_20240321_5.
        assertEquals("2330_20240321_5", url.queryParameter("params"))
        // Only the first row is read: 12.5, 3400 and 1 fill the three fields, the cell 1 gives
        // MAIN_FORCE_LARGE_BUY, and the row 1, 1, 5 is ignored.
        assertEquals(12.5, statistic.chipConcentrationRate, 0.0)
        assertEquals(3400L, statistic.totalVolume)
        assertEquals(ChipStatistic.MAIN_FORCE_LARGE_BUY, statistic.mainForce)

        // A table with no data rows gives ChipStatistic.EMPTY instead of an error.
        server.enqueue(MockResponse().setBody("""{"title":["成交量"],"data":[]}"""))
        assertEquals(
            ChipStatistic.EMPTY,
            dataService.getChipStatistic("g", "t", 7, "2330", "20240321", 5).blockingGet()
        )
    }

    @Test
    fun memberAuthStatusIsAskedFromTheServerTemplateAndErrorsAreThrown() {
        // The static helpers take the server template the settings hold as their first argument.
        val serverTemplate = server.url("/").toString()
        server.enqueue(MockResponse().setBody("""{"AuthType":2,"AuthExpTime":"2025/12/31"}"""))
        // The static helper runs synchronously and returns the parsed object directly, with no Rx
        // involved.
        val status = ChipKService.getMemberAuthStatus(serverTemplate, "g-9", 18)

        val url = server.takeRequest().requestUrl!!
        assertEquals("/MobileService/ashx/LoginCheck/LoginCheck.ashx", url.encodedPath)
        assertEquals("GetAuth", url.queryParameter("action"))
        assertEquals("g-9", url.queryParameter("guid"))
        assertEquals(2, status.authType)
        assertEquals("2025/12/31", status.authExpTime)

        // A body carrying an Error field is turned into a thrown ServerException whose message is
        // that text.
        server.enqueue(MockResponse().setBody("""{"Error":"member not found"}"""))
        val error = assertThrows(ServerException::class.java) {
            ChipKService.getMemberAuthStatus(serverTemplate, "g-9", 18)
        }
        assertEquals("member not found", error.message)
    }

    /** A room's title, posted as a form part, is read back in the charset its part declares. */
    @Test
    fun aChatRoomsFormFieldIsReadInTheCharsetItsPartDeclares() {
        server.enqueue(MockResponse().setBody("""{"ResponseCode":0}"""))
        // Posts the room fields as a multipart form whose title has characters outside ISO-8859-1,
        // so reading it back with the wrong charset would change it.
        CMTalkService.updateRoom(server.url("/").toString(), "g-1", 7, "台積電討論", "d", "s", true, false)

        val request = server.takeRequest()
        // The boundary is taken from the request's Content-Type, and the reader walks the parts in
        // order until nextPart returns null.
        val reader = MultipartReader(request.body, request.getHeader("Content-Type")!!.substringAfter("boundary="))
        var title: String? = null
        while (true) {
            val part = reader.nextPart() ?: break
            // A form reader falls back to ISO-8859-1 where a part declares no charset.
            val charset = part.headers["Content-Type"]!!.toMediaType().charset(Charsets.ISO_8859_1)!!
            val value = part.body.readString(charset)
            // Every part is read, since any one of them may be the Title part.
            if (part.headers["Content-Disposition"]!!.contains("name=\"Title\"")) title = value
        }
        assertEquals("台積電討論", title)
    }

    /** A day K line's traded value, sent in thousands, reads back in dollars. */
    @Test
    fun aDayKLinesTotalPriceIsItsThousandsInDollars() {
        server.enqueue(MockResponse().setBody(
            """{"Title":["日期","收盤價","成交金額(千)"],"Data":[["20240321","780","2500"]]}"""
        ))
        // fetchCount 1 asks for a single day, and single() fails if the parse yields any other
        // number of rows.
        val day = retrofit.create(MobileService::class.java)
            .getDayKLine(guid = "g", authToken = "t", appId = 1, stockId = "2330", fetchCount = 1)
            .blockingGet().single()

        assertEquals(2500L, day.totalPriceInThousand)
        // totalPriceInThousand keeps the column value 2500, and totalPrice is that value times
        // 1000, giving 2,500,000.
        assertEquals(2500000L, day.totalPrice)
    }
}
