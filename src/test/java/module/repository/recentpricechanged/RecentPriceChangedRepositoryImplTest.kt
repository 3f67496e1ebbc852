package module.repository.recentpricechanged

import com.google.gson.Gson
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.GsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import java.net.InetAddress
import module.cache.DiskCacheImpl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The recent price changes of a watchlist: the data service's titled table becomes one entry a
 * stock with its day columns, in the order asked for, and a stock read once is served from the
 * disk cache afterwards.
 */
class RecentPriceChangedRepositoryImplTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val server = MockWebServer()
    private lateinit var repository: RecentPriceChangedRepositoryImpl

    private val user = object : User {
        override val guid = "device-guid"
        override val authToken = "token"
        override val appId = 18
    }

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val gson = Gson()
        GlobalInstance.init(OkHttpClient(), GsonParser(gson))
        val mobileService = Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(MobileService::class.java)
        repository = RecentPriceChangedRepositoryImpl(
            mobileService, DiskCacheImpl.create(folder.newFolder(), 1, gson)!!, user
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theTableIsMappedPerStockInTheAskedOrderAndCachedPerStock() {
        server.enqueue(
            MockResponse().setBody(
                """{"Title":["股票代號","股票名稱","1","5"],
                   "Data":[["2330","台積電","1.5","-2.25"],["2317","鴻海","x","3"]]}"""
            )
        )

        val result = repository.getData(listOf("2317", "2330", "9999")).blockingGet()

        assertEquals(
            listOf(
                // A cell that is not a number reads as no change.
                RecentPriceChanged("2317", "鴻海", listOf(PriceChanged("1", 0.0), PriceChanged("5", 3.0))),
                RecentPriceChanged("2330", "台積電", listOf(PriceChanged("1", 1.5), PriceChanged("5", -2.25)))
            ),
            result
        )
        val request = server.takeRequest()
        assertEquals("2317;2330;9999", request.requestUrl!!.queryParameter("AssignSPID"))
        assertEquals("device-guid", request.requestUrl!!.queryParameter("guid"))

        // Both stocks are now cached: no second request is made for them.
        assertEquals(listOf("2330", "2317"), repository.getData(listOf("2330", "2317")).blockingGet().map { it.stockId })
        assertEquals(1, server.requestCount)
    }
}
