/*
 * Drives the fundamentals tab's view model end to end against a local MockWebServer. Setup builds
 * a Retrofit MobileService on the server's root URL and passes it through the repository and use
 * case into the view model. The test queues one table, sets a stock id, checks the request's query
 * parameter, then waits until the view model's state holds rows. Each row's title and value are
 * matched against the Title columns and the single Data row. The server is shut down after each
 * test.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.GsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.schedulers.Schedulers
import module.repository.basicinformation.BasicInformationRepositoryImpl
import module.usecase.basicinformation.BasicInformationUseCaseImpl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * The stock page's fundamentals (個股資訊): the rows the tab lists for a stock, read from the data
 * table a local server returns, through the app's use case, repository and Retrofit service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasicInformationTest {

    private val server = MockWebServer()
    private lateinit var viewModel: BasicInformationViewModel

    private object TestUser : User {
        override val guid = "guid-1"
        override val authToken = "token-1"
        override val appId = 18
    }

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; server.url later reports whichever port was
        // bound.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val gson = Gson()
        GlobalInstance.init(OkHttpClient(), GsonParser(gson))
        val mobileService = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(MobileService::class.java)
        viewModel = BasicInformationViewModel(
            BasicInformationUseCaseImpl(BasicInformationRepositoryImpl(null, mobileService, TestUser))
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theTabListsTheStocksFundamentalsFromItsDataTable() {
        // The body is enqueued before setStockId, so the first request the view model sends
        // receives this table.
        server.enqueue(
            MockResponse().setBody(
                """{"Title":["股票代號","股票名稱","產業分類","經營項目","股本(億)","市值(億)","掛牌年數"],
                  |"Data":[["2330","台積電","半導體業","晶圓代工","2593.3","150000","30"]]}""".trimMargin()
            )
        )

        viewModel.setStockId("2330")

        // takeRequest returns null after 5 seconds without a request, and the !! then fails the
        // test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("2330", request.requestUrl!!.queryParameter("AssignSPID"))

        val items = awaitItems()
        // associate keeps the last value if a title appears twice.
        val byTitle = items.associate { it.title to it.value }
        assertEquals("半導體業", byTitle["產業分類"])
        assertEquals("晶圓代工", byTitle["經營項目"])
        assertEquals("2593.3", byTitle["股本(億)"])
    }

    /**
     * Each pass idles the main looper so posted state updates land, returns the first non-empty
     * list, and otherwise sleeps 20 ms, failing after 5 seconds.
     */
    private fun awaitItems(): List<BasicInformationItem> {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null state counts as no rows yet.
            val items = viewModel.state.value.orEmpty()
            if (items.isNotEmpty()) {
                return items
            }
            Thread.sleep(20)
        }
        throw AssertionError("no rows were listed")
    }
}
