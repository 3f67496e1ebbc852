package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType1Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import org.koin.core.context.KoinContextHandler
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Scope id and qualifier share this string, so getKChartScope always resolves the one scope
 * instance for the whole process until it is closed.
 */
const val K_CHART_SCOPE_ID = "kChartScope"
private val K_CHART_SCOPE_QUALIFIER = named(K_CHART_SCOPE_ID)

/**
 * Qualifiers for the main charts; the root factories and the scoped definitions must use the same
 * qualifier object or resolution fails.
 */
val dayKChart = named("dayKChart")
val weekKChart = named("weekKChart")
val monthKChart = named("monthKChart")
val minuteKChart = named("minuteKChart")

/**
 * Qualifiers for sub charts, each naming exactly one scoped definition inside the k-chart scope.
 */
val volumeChart = named("volumeChart")
val majorVolumeChart = named("majorVolumeChart")
val retailVolumeChart = named("retailVolumeChart")
val volumeDiffChart = named("volumeDiffChart")
val richManVolumeChart = named("richManVolumeChart")
val foreignInvestorsVolumeChart = named("foreignInvestorsVolumeChart")
val investmentTrustVolumeChart = named("investmentTrustVolumeChart")
val brokerVolumeChart = named("brokerVolumeChart")
val brokerHedgingVolumeChart = named("brokerHedgingVolumeChart")
val brokerSelfOwnVolumeChart = named("brokerSelfOwnVolumeChart")
val institutionalInvestorsVolumeChart = named("institutionalInvestorsVolumeChart")
val financingDifferenceChart = named("financingDifferenceChart")
val shortSaleDifferenceChart = named("shortSaleDifferenceChart")
val dayTradeVolumeChart = named("dayTradeVolumeChart")
val securityLendingSoldBalanceChart = named("securityLendingSoldBalanceChart")
val employeeHoldingRateChart = named("employeeHoldingRateChart")
val majorHoldingRateChart = named("majorHoldingRateChart")
val retailHoldingRateChart = named("retailHoldingRateChart")
val kdChart =named("kdChart")
val macdChart = named("macdChart")
val rsiChart = named("rsiChart")
val biasChart = named("biasChart")
val mysteriousBrokerChart = named("mysteriousBrokerChart")

val minuteKVolumeChart = named("minuteKVolumeChart")
val minuteKKdChart = named("minuteKKdChart")
val minuteKMacdChart = named("minuteKMacdChart")
val minuteKRsiChart = named("minuteKRsiChart")

/**
 * Root factories delegate to getKChartScope, so callers outside the scope still receive the
 * scope's single shared instance rather than a fresh one.
 */
val kChartModule = module {

    // Root definitions that forward to the instances held by the k-chart scope
    factory<AuthTypeSource>(definition = AuthTypeSourceDefinition)
    factory<SubChartType1Source>(definition = SubChartType1SourceDefinition)
    factory<GroupSource>(definition = GroupSourceDefinition)
    // The unqualified main chart factory resolves an unqualified IMainKChart from the scope, but
    // the scope only registers qualified main charts, so this lookup has no scoped match.
    factory<IMainKChart<MainChartType>>(definition = MainKChartDefinition)
    factory<IMainKChart<MainChartType>>(dayKChart, definition = DayMainKChartDefinition)
    factory<IMainKChart<MainChartType>>(weekKChart, definition = WeekMainKChartDefinition)
    factory<IMainKChart<MainChartType>>(monthKChart, definition = MonthMainKChartDefinition)
    factory<IMainKChart<MainChartType>>(minuteKChart, definition = MinuteMainKChartDefinition)
    // The unqualified sub chart factory forwards to the scope's unqualified factory, which reads
    // it[0]; since the forwarding drops the parameters, that read has nothing to take.
    factory<ISubChart<SubChartType>>(definition = SubChartDefinition)

    // Everything scoped here lives as long as the k-chart scope, so all charts opened on it share
    // one GroupSource and one AuthTypeSource.
    scope(qualifier = K_CHART_SCOPE_QUALIFIER) {
        // DataSource
        scoped<GroupSource> { GroupSourceImpl() }
        scoped<AuthTypeSource> { AuthTypeSourceImpl() }
        scoped<SubChartType1Source> {
            SubChartType1SourceImpl()
        }
        // These sources take their dataSource from get(), so a matching definition must be
        // resolvable from this scope or creation throws.
        scoped<SubChartType5Source> {
            SubChartType5SourceImpl(
                dataSource = get()
            )
        }
        scoped<SubChartType6Source> {
            SubChartType6SourceImpl(
                dataSource = get()
            )
        }
        scoped<SubChartType7Source> {
            SubChartType7SourceImpl(
                dataSource = get()
            )
        }

        // DayKChart
        scoped<IMainKChart<MainChartType>>(dayKChart) {
            // Each call to get<StockDetailParameter>() runs when the lambda runs, so the stock id
            // comes from the current parameter, not the one present when the chart was built.
            MainKChartV2(
                context = MainKChartContext(
                    getBarData = { onLoadMoreCallback, lastButOneBar, viewModel ->
                        val stockNo = get<StockDetailParameter>().stockId
                        val request = GetDayKBarRequestObject(
                            stockId = stockNo,
                            startTime = lastButOneBar?.timestamp
                                ?: (System.currentTimeMillis() / 1000),
                            dayAdjusted = 0
                        )
                        val barData = viewModel.getDayKChartData(request).kGroups
                        onLoadMoreCallback(barData)
                    },
                    getContext = { viewModel, lifecycle ->
                        val objectId = R.string.key_bargaining_chip_d_k_line.toString()
                        viewModel.getContext(lifecycle, objectId = objectId)
                    },
                    getRequest = {
                        GetDayKBarRequestObject(
                            stockId = get<StockDetailParameter>().stockId,
                            startTime = System.currentTimeMillis() / 1000,
                            dayAdjusted = 0
                        )
                    },
                    funKey = IMainKChart.FunKey.K_CHART_DAY_FUN_KEY,
                    cacheKey = CACHE_KEY_DAY_MAIN_CHART_TYPE
                ),
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // WeekKChart
        scoped<IMainKChart<MainChartType>>(weekKChart) {
            // Week and month charts share GetWeekKBarRequestObject and getWeekKChartData and
            // differ only in Type, resource key, funKey and cacheKey; keep those four in step when
            // adding a period.
            MainKChartV2(
                context = MainKChartContext(
                    getBarData = { onLoadMoreCallback, lastButOneBar, viewModel ->
                        val stockNo = get<StockDetailParameter>().stockId
                        val request = GetWeekKBarRequestObject(
                            stockId = stockNo,
                            type = GetWeekKBarRequestObject.Type.Week,
                            startTime = lastButOneBar?.timestamp
                                ?: (System.currentTimeMillis() / 1000),
                            dayAdjusted = 0
                        )
                        val bars = viewModel.getWeekKChartData(request).kGroups
                        onLoadMoreCallback(bars)
                    },
                    getContext = { viewModel, lifecycle ->
                        val objectId = R.string.key_bargaining_chip_w_k_line.toString()
                        viewModel.getContext(lifecycle, objectId = objectId)
                    },
                    getRequest = {
                        GetWeekKBarRequestObject(
                            stockId = get<StockDetailParameter>().stockId,
                            type = GetWeekKBarRequestObject.Type.Week,
                            startTime = System.currentTimeMillis() / 1000,
                            dayAdjusted = 0
                        )
                    },
                    funKey = IMainKChart.FunKey.K_CHART_WEEK_FUN_KEY,
                    cacheKey = CACHE_KEY_WEEK_MAIN_CHART_TYPE
                ),
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        //MonthKChart
        scoped<IMainKChart<MainChartType>>(monthKChart) {
            // Same as the week chart but with Type.Month; a wrong Type here silently shows weekly
            // bars under the month key.
            MainKChartV2(
                context = MainKChartContext(
                    getBarData = { onLoadMoreCallback, lastButOneBar, viewModel ->
                        val stockNo = get<StockDetailParameter>().stockId
                        val request = GetWeekKBarRequestObject(
                            stockId = stockNo,
                            type = GetWeekKBarRequestObject.Type.Month,
                            startTime = lastButOneBar?.timestamp
                                ?: (System.currentTimeMillis() / 1000),
                            dayAdjusted = 0
                        )
                        val bars = viewModel.getWeekKChartData(request).kGroups
                        onLoadMoreCallback(bars)
                    },
                    getContext = { viewModel, lifecycle ->
                        val objectId = R.string.key_bargaining_chip_m_k_line.toString()
                        viewModel.getContext(lifecycle, objectId = objectId)
                    },
                    getRequest = {
                        GetWeekKBarRequestObject(
                            stockId = get<StockDetailParameter>().stockId,
                            type = GetWeekKBarRequestObject.Type.Month,
                            startTime = System.currentTimeMillis() / 1000,
                            dayAdjusted = 0
                        )
                    },
                    funKey = IMainKChart.FunKey.K_CHART_MONTH_FUN_KEY,
                    cacheKey = CACHE_KEY_MONTH_MAIN_CHART_TYPE
                ),
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        //Minute K Chart
        scoped<IMainKChart<MainChartType>>(minuteKChart) {
            // When no earlier bar exists the load-more start time is 0, unlike the other charts,
            // which fall back to the current time in seconds. Minute bars are mapped field by
            // field into KBar, so the argument order timestamp, open, high, low, close, volume
            // must match the KBar constructor.
            MinuteKChart(
                context = MainKChartContext(
                    getBarData = { onLoadMoreCallback, lastButOneBar, viewModel ->
                        val stockNo = get<StockDetailParameter>().stockId
                        val request = Get1MinuteKBarRequestObject(
                            stockId = stockNo,
                            startTime = lastButOneBar?.timestamp ?: 0
                        )

                        val bars = viewModel.get1MinuteKBars(request)
                            .map { KBar(it.timestamp, it.open, it.high, it.low, it.close, it.volume) }

                        onLoadMoreCallback(bars)
                    },
                    getContext = { viewModel, lifecycle ->
                        val objectId = R.string.key_bargaining_chip_1_minute_k_chart.toString()
                        viewModel.getContext(lifecycle, objectId = objectId)
                    },
                    getRequest = {
                        Get1MinuteKBarRequestObject(
                            stockId = get<StockDetailParameter>().stockId,
                            startTime = System.currentTimeMillis() / 1000
                        )
                    },
                    funKey = IMainKChart.FunKey.K_CHART_MINUTE_K_FUN_KEY,
                    cacheKey = CACHE_KEY_MINUTE_MAIN_CHART_TYPE
                ),
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                ),
                customizeConfig = CustomizeConfig(
                    getTouchPointSubTexts = { kBar, subCharts ->
                        subCharts.map { it.getIndicator().getTouchPointSubText(kBar) }
                    }
                )
            )
        }
        // 均量
        scoped<ISubChart<SubChartType>>(volumeChart) {
            // Every sub chart gets its own AppConfig, but its authTypeSource is the scope's shared
            // instance.
            VolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 主力均價
        scoped<ISubChart<SubChartType>>(majorVolumeChart) {
            MajorVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 散戶均價
        scoped<ISubChart<SubChartType>>(retailVolumeChart) {
            RetailVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }

        // 量差
        scoped<ISubChart<SubChartType>>(volumeDiffChart) {
            VolumeDiffChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 大戶
        scoped<ISubChart<SubChartType>>(richManVolumeChart) {
            RichManVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 外資
        scoped<ISubChart<SubChartType>>(foreignInvestorsVolumeChart) {
            ForeignInvestorsVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 投信
        scoped<ISubChart<SubChartType>>(investmentTrustVolumeChart) {
            InvestmentTrustVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 自營商
        scoped<ISubChart<SubChartType>>(brokerVolumeChart) {
            BrokerVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 自營商避險
        scoped<ISubChart<SubChartType>>(brokerHedgingVolumeChart) {
            BrokerHedgingVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 自營商自行持有
        scoped<ISubChart<SubChartType>>(brokerSelfOwnVolumeChart) {
            BrokerSelfOwnVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 三大法人
        scoped<ISubChart<SubChartType>>(institutionalInvestorsVolumeChart) {
            InstitutionalInvestorsVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 融資餘額
        scoped<ISubChart<SubChartType>>(financingDifferenceChart) {
            FinancingDifferenceChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 融券餘額
        scoped<ISubChart<SubChartType>>(shortSaleDifferenceChart) {
            ShortSaleDifferenceChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }

        // 當沖量
        scoped<ISubChart<SubChartType>>(dayTradeVolumeChart) {
            DayTradeVolumeChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }

        // 借券賣出餘額
        scoped<ISubChart<SubChartType>>(securityLendingSoldBalanceChart) {
            SecurityLendingSoldBalanceChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 員工持股比率
        scoped<ISubChart<SubChartType>>(employeeHoldingRateChart) {
            EmployeeHoldingRateChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 大戶持股比率
        scoped<ISubChart<SubChartType>>(majorHoldingRateChart) {
            MajorHoldingRateChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 散戶持股比率
        scoped<ISubChart<SubChartType>>(retailHoldingRateChart) {
            RetailHoldingRateChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // KD
        scoped<ISubChart<SubChartType>>(kdChart) {
            KDChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // MACD
        scoped<ISubChart<SubChartType>>(macdChart) {
            MACDChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // RSI
        scoped<ISubChart<SubChartType>>(rsiChart) {
            RSIChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // BIAS
        scoped<ISubChart<SubChartType>>(biasChart) {
            BIASChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
        // 神秘銀會
        scoped<ISubChart<SubChartType>>(mysteriousBrokerChart) {
            MysteriousBrokerChart(
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }

        // A factory, not scoped: each resolve builds a new SubChart and needs at least one
        // parameter, since it[0] throws when none is passed.
        factory<ISubChart<SubChartType>> {
            SubChart(
                config = SubChartConfig(
                    rrl = it[0]
                ),
                appConfig = AppConfig(
                    contextWrapper = get(),
                    authTypeSource = get()
                )
            )
        }
    }
}

/**
 * Creates the scope on first call and returns the same one afterwards; closing it drops every
 * scoped chart and source together.
 */
fun getKChartScope(): Scope {
    return KoinContextHandler.get().getOrCreateScope(
        scopeId = K_CHART_SCOPE_ID,
        qualifier = K_CHART_SCOPE_QUALIFIER
    )
}
