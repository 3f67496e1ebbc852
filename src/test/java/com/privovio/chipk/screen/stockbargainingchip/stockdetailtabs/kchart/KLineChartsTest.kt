package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.mikephil.charting.data.CombinedData
import com.privovio.chipk.databinding.FragmentKLineBinding
import com.privovio.chipk.di.DiskCacheProvider
import com.privovio.chipk.di.createGson
import com.privovio.chipk.di.createJsonParser
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.trialService.TrialService
import module.TimeUtils
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificTimeCacheWrapper
import module.repository.kchart.cost.CostDataRepositoryImpl
import module.repository.kchart.maink.KDataRepositoryImpl
import module.repository.kchart.maink.RepositoryKDataType
import module.repository.kchart.maink.RepositoryKDatum
import module.repository.kchart.stock.SplitPriceVolumeRepository
import module.repository.kchart.subchart.kd.KdRepositoryImpl
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.kchart.cost.CostDataUseCase
import module.usecase.kchart.cost.CostDataUseCaseImpl
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.KDataUseCaseImpl
import module.usecase.kchart.subchart.kd.KdUseCase
import module.usecase.kchart.subchart.kd.KdUseCaseImpl
import module.usecase.kchart.minutek.MinuteKDataUseCase
import module.usecase.kchart.minutek.MinuteKDataUseCaseImpl
import module.repository.kchart.minutek.MinuteKRepositoryImpl
import com.privovio.mobilebackend.minutekline.MinuteKService
import com.privovio.mobilebackend.mobileService.model.ChartData
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The K-line page's charts as kChartModule joins them: a day K chart and its volume and KD sub
 * charts, computed from what a local server answers and shown in the page's chart views; the moving
 * averages of the day chart; the minute K chart's bars of the quote's minutes. Its local server and
 * graph also serve SplitPriceVolumeTest.
 */
@RunWith(RobolectricTestRunner::class)
// The test builds its own graph from kChartModule, so the app's start (its whole graph) is not run.
@Config(application = Application::class)
class KLineChartsTest {

    internal val server = MockWebServer()

    /** 30 trading days, closing at 100, 101, ... 129, with the K value rising 1 a day. */
    internal val days = (1..30).map { "202611%02d".format(it) }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                when (request.requestUrl?.queryParameter("DtNo")) {
                    "10519905" -> dtno(
                        listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "漲跌", "漲幅(%)", "成交量"),
                        days.mapIndexed { i, day ->
                            listOf(day, "${99 + i}", "${101 + i}", "${98 + i}", "${100 + i}", "1", "1.0", "${1000 + i}")
                        }
                    )
                    // Each day traded 10 lots at 100 and 5 at 101; the last day also 50 at 102.
                    "8786343" -> dtno(
                        listOf("日期", "成交價", "張數"),
                        days.flatMap { day -> listOf(listOf(day, "100", "10"), listOf(day, "101", "5")) } +
                            listOf(listOf(days.last(), "102", "50"))
                    )
                    "7302937" -> dtno(
                        listOf("日期", "日K(9)(非還原)", "日D(9)(非還原)", "K(9)", "D(9)"),
                        days.mapIndexed { i, day -> listOf(day, "${50 + i}", "${40 + i}", "0", "0") }
                    )
                    // Cost lines are not selected here, so their table may be empty.
                    else -> when (request.requestUrl?.encodedPath) {
                        // This member has used up the split price volume trial.
                        "/Authentication/TrialService/GetRemainingTimes" ->
                            MockResponse().setBody("{\"remainingTimes\":0}")
                        "/Authentication/TrialService/UseTrial" ->
                            MockResponse().setBody("{\"hasTrialAuth\":false}")
                        // No minute bars before the quote's day: the minute chart draws that day from the quote.
                        "/TickDataService/api/GetKChartData" -> MockResponse().setBody("[]")
                        else -> dtno(listOf("日期"), emptyList())
                    }
                }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)

        val gson = createGson()
        val jsonParser = createJsonParser(gson)
        GlobalInstance.init(OkHttpClient(), jsonParser)
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        val mobileService = retrofit.create(MobileService::class.java)
        val user = object : User {
            override val guid = "guid"
            override val authToken = "token"
            override val appId = 1
        }
        val context = RuntimeEnvironment.getApplication()
        // The app's own graph is replaced by the k-chart module and the use cases it draws on,
        // built by their own classes against the local server.
        stopKoin()
        startKoin {
            androidContext(context)
            modules(
                kChartModule,
                module {
                    single { gson }
                    // The day K data are kept in the app's disk cache, in the app's cache folder, as the app wires it.
                    single<DiskCache> { DiskCacheProvider(this, it) }
                    single {
                        ChipKSharedPreferences(context.getSharedPreferences("kline", Context.MODE_PRIVATE), gson)
                    }
                    single<KDataUseCase> { KDataUseCaseImpl(KDataRepositoryImpl(mobileService, get(), user)) }
                    single<CostDataUseCase> { CostDataUseCaseImpl(CostDataRepositoryImpl(mobileService, null, user)) }
                    single<KdUseCase> { KdUseCaseImpl(KdRepositoryImpl(mobileService, null, user)) }
                    single<MinuteKDataUseCase> {
                        MinuteKDataUseCaseImpl(MinuteKRepositoryImpl(retrofit.create(MinuteKService::class.java), user))
                    }
                    single { SplitPriceVolumeUseCase(SplitPriceVolumeRepository(mobileService, null, gson, user)) }
                    single { retrofit.create(TrialService::class.java) }
                }
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun dayKLineWithVolumeAndKdSubChartsShowsServerData() {
        quoteTheLastDay()

        val main = mainChart(dayKChart).getCombinedData("2330", MainChartType.Normal.Day.UnOriginal).first()
        val volume = subChart(volumeChart).getCombinedData("2330", SubChartType.Volume.Normal.Day).first()
        val kd = subChart(kdChart).getCombinedData("2330", SubChartType.Kd.Normal.Day).first()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = FragmentKLineBinding.inflate(LayoutInflater.from(activity))
        binding.mainChart.data = main
        binding.subChart0.invalidate(newData = volume)
        binding.subChart1.invalidate(newData = kd)

        // One candle a day, today's quote merged into the last one.
        val candles = binding.mainChart.data.candleData.dataSets.first()
        assertEquals(30, candles.entryCount)
        assertEquals(129f, candles.getEntryForIndex(29).close, 0f)
        // One volume bar a day, and the day's K and D lines.
        assertEquals(30, binding.subChart0.data.barData.dataSets.first().entryCount)
        assertEquals(1029f, binding.subChart0.data.barData.dataSets.first().getEntryForIndex(29).y, 0f)
        val kLine = binding.subChart1.data.lineData.dataSets.first { it.entryCount == 30 && it.getEntryForIndex(0).y == 50f }
        assertEquals(79f, kLine.getEntryForIndex(29).y, 0f)
    }

    @Test
    fun movingAveragesEndOnTheirWindowsLastDayAndNeedMoreDaysThanTheirPeriod() {
        kChartScope.get<StockIdSource>().refreshStockId("2330")
        kChartScope.get<InstantKSource>().refreshInstantK(
            StockInstantData(stockId = "2330", marketTime = TimeUnit.MILLISECONDS.toSeconds(TimeUtils.getDtnoTime(days.last()).timeInMillis))
        )

        val main = mainChart(dayKChart).getCombinedData("2330", MainChartType.Normal.Day.UnOriginal).first()

        // The default settings are 5, 20, 60 and 120 days; 30 days only carry the 5 and 20 day lines.
        val maLines = main.lineData.dataSets.associateBy { it.label }
        assertEquals(setOf("5", "20"), maLines.keys)
        val ma5 = maLines.getValue("5")
        assertEquals(26, ma5.entryCount)
        assertEquals(4f, ma5.getEntryForIndex(0).x, 0f)
        assertEquals((100 + 101 + 102 + 103 + 104) / 5f, ma5.getEntryForIndex(0).y, 0.001f)
        assertEquals((125 + 126 + 127 + 128 + 129) / 5f, ma5.getEntryForIndex(25).y, 0.001f)
        assertEquals((100..119).sum() / 20f, maLines.getValue("20").getEntryForIndex(0).y, 0.001f)
    }

    @Test
    fun theFiveMinuteKChartGroupsTheQuotesMinutesIntoFiveMinuteBars() {
        kChartScope.get<StockIdSource>().refreshStockId("2330")
        // Ten minutes from 09:01, closing at 100, 101, ... 109, 10 lots each.
        val nine = LocalDate.now().atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        val minutes = (1..10).map { m ->
            ChartData(closePrice = 99.0 + m, lowestPrice = 99.0 + m, highestPrice = 99.0 + m, openPrice = 99.0 + m, time = nine + m * 60, volume = 10)
        }
        kChartScope.get<InstantKSource>().refreshInstantK(StockInstantData(stockId = "2330", marketTime = nine + 600, chartData = minutes))

        val candles = mainChart(minuteKChart).getCombinedData("2330", MainChartType.MinuteK.Second).first().candleData.dataSets.first()

        // 09:01-09:05 and 09:06-09:10, each opening at its first minute and closing at its last.
        assertEquals(listOf(100f to 104f, 105f to 109f), (0 until candles.entryCount).map { candles.getEntryForIndex(it).let { c -> c.open to c.close } })
    }

    /** The minute K RSI(5) seeds its average rise and fall over all five bars, rising or not. */
    @Test
    fun theMinuteKRsiSeedsItsAveragesOverTheWholePeriod() {
        kChartScope.get<StockIdSource>().refreshStockId("2330")
        // One-minute bars from 09:01 closing at 100, 101, 102, 103, 104, 103, 104: four rises of 1
        // and a fall of 1 in the first five steps, then a rise of 1.
        val nine = LocalDate.now().atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond()
        val minutes = listOf(100.0, 101.0, 102.0, 103.0, 104.0, 103.0, 104.0).mapIndexed { i, close ->
            ChartData(closePrice = close, lowestPrice = close, highestPrice = close, openPrice = close, time = nine + (i + 1) * 60, volume = 10)
        }
        kChartScope.get<InstantKSource>().refreshInstantK(StockInstantData(stockId = "2330", marketTime = nine + 420, chartData = minutes))
        mainChart(minuteKChart).getCombinedData("2330", MainChartType.MinuteK.First).first()

        val rsi5 = subChart(minuteKRsiChart).getCombinedData("2330", SubChartType.Rsi.MinuteK).first().lineData.dataSets[1]

        // Average rise 4/5 and fall 1/5 give RSI 80; then rise (0.8*4+1)/5 = 0.84, fall 0.16 give 84.
        assertEquals(listOf(5f to 80f, 6f to 84f), (0 until rsi5.entryCount).map { rsi5.getEntryForIndex(it).let { e -> e.x to Math.round(e.y * 100) / 100f } })
    }

    /** The volume sub chart, showing all 30 days up to the newest, marks the newest day's volume as its max. */
    @Test
    fun volumeSubChartMaxLineIncludesTheNewestVisibleDay() {
        quoteTheLastDay()
        mainChart(dayKChart).getCombinedData("2330", MainChartType.Normal.Day.UnOriginal).first()
        val volume = subChart(volumeChart).getCombinedData("2330", SubChartType.Volume.Normal.Day).first()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = FragmentKLineBinding.inflate(LayoutInflater.from(activity)).subChart0
        chart.tag = SubChartType.Volume.Normal.Day
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 600, 200)
        chart.invalidate(newData = volume)

        // Volumes rise 1000 ... 1029, so the newest day holds the max.
        assertEquals(29, chart.highestVisibleX.toInt())
        assertEquals(listOf(1029f), chart.axisRight.limitLines.map { it.limit })
    }

    /** Main force cost points sit under the candle of their own date when the cost rows start earlier. */
    @Test
    fun mainForceCostLineSitsUnderTheCandlesOfItsDates() {
        // The cost table has 5 more days before the candles; each candle day's cost is its close.
        val earlierDays = (25..29).map { "202610%02d".format(it) }
        val serverData = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.queryParameter("DtNo") == "7324047") dtno(
                    listOf("日期", "主力成本"),
                    earlierDays.map { listOf(it, "50") } + days.mapIndexed { i, day -> listOf(day, "${100 + i}") }
                ) else serverData.dispatch(request)
        }
        kChartScope.get<CostSettingSource>().refreshCostSetting(
            mapOf(MainChartType.Normal.Day.UnOriginal.tag to mapOf(CostSetting.mainForce.tag to true))
        )
        quoteTheLastDay()

        val main = mainChart(dayKChart).getCombinedData("2330", MainChartType.Normal.Day.UnOriginal).first()

        val mainForce = main.lineData.dataSets.first { it.label == CostSetting.mainForceLine.first }
        assertEquals(0f to 100f, mainForce.getEntryForIndex(0).let { it.x to it.y })
        assertEquals(10f to 110f, mainForce.getEntryForIndex(10).let { it.x to it.y })
    }

    /** A short day series left on disk from an earlier visit, now past its update time, does not cut the chart short. */
    @Test
    fun dayKLineShowsTheServersWholeSeriesOverAShortExpiredDiskCache() {
        // The server has 60 days up to today, closing at 100, 101, ... 159, and answers the newest DTRange of them.
        val serverDays = (59 downTo 0).map { LocalDate.now().minusDays(it.toLong()).format(DateTimeFormatter.BASIC_ISO_DATE) }
        val serverData = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.queryParameter("DtNo") == "10519905") {
                    val range = request.requestUrl!!.queryParameter("ParamStr")!!.split(";").first { it.startsWith("DTRange=") }.substringAfter("=").toInt()
                    dtno(
                        listOf("日期", "開盤價", "最高價", "最低價", "收盤價", "漲跌", "漲幅(%)", "成交量"),
                        serverDays.mapIndexed { i, day ->
                            listOf(day, "${99 + i}", "${101 + i}", "${98 + i}", "${100 + i}", "1", "1.0", "${1000 + i}")
                        }.takeLast(range).reversed()
                    )
                } else serverData.dispatch(request)
        }
        // The disk cache holds the 30 days up to yesterday, newest first, and expired yesterday.
        val cached = (58 downTo 29).map { i ->
            RepositoryKDatum(TimeUtils.getDtnoTime(serverDays[i]), 99.0 + i, 101.0 + i, 98.0 + i, 100.0 + i, 1.0, 1.0, 1000L + i)
        }
        KoinJavaComponent.getKoin().get<DiskCache>().put(
            CacheKey.KData.getCacheKey("2330" + RepositoryKDataType.DAY.cacheKey),
            SpecificTimeCacheWrapper(cached, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }),
            GenericOf(SpecificTimeCacheWrapper::class.java, GenericOf(List::class.java, RepositoryKDatum::class.java))
        )
        kChartScope.get<StockIdSource>().refreshStockId("2330")
        kChartScope.get<InstantKSource>().refreshInstantK(
            StockInstantData(stockId = "2330", marketTime = TimeUnit.MILLISECONDS.toSeconds(TimeUtils.getDtnoTime(serverDays.last()).timeInMillis) + 3600)
        )

        val candles = mainChart(dayKChart).getCombinedData("2330", MainChartType.Normal.Day.UnOriginal).first().candleData.dataSets.first()

        // All 60 server days, from the oldest, today's quote merged into today's candle.
        assertEquals(60, candles.entryCount)
        assertEquals(100f, candles.getEntryForIndex(0).close, 0f)
    }

    /** The stock page hands the K chart its stock and today's quote (the last day here). */
    private fun quoteTheLastDay() {
        kChartScope.get<StockIdSource>().refreshStockId("2330")
        val lastDay = TimeUtils.getDtnoTime(days.last())
        kChartScope.get<InstantKSource>().refreshInstantK(
            StockInstantData(
                stockId = "2330",
                marketTime = TimeUnit.MILLISECONDS.toSeconds(lastDay.timeInMillis) + 3600,
                openPrice = 128.0, ceilingPrice = 130.0, lowestPrice = 127.0, closePrice = 129.0,
                totalQty = 1029
            )
        )
    }

    private fun mainChart(qualifier: Qualifier): IMainKChart<MainChartType> =
        KoinJavaComponent.getKoin().get(qualifier = qualifier)

    private fun subChart(qualifier: Qualifier): ISubChart<SubChartType> =
        KoinJavaComponent.getKoin().get(qualifier = qualifier)

    private fun io.reactivex.Flowable<CombinedData>.first(): CombinedData =
        timeout(10, TimeUnit.SECONDS).blockingFirst()

    /** A table as the data service answers it: column titles and rows of text. */
    internal fun dtno(title: List<String>, rows: List<List<String>>) = MockResponse().setBody(
        JSONObject()
            .put("Title", JSONArray(title))
            .put("Data", JSONArray(rows.map { JSONArray(it) }))
            .toString()
    )
}
