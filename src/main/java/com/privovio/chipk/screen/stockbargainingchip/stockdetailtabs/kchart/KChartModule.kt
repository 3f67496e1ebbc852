/*
 * Registers, in the root Koin module, the k-chart data sources and the main and sub charts as
 * factories that forward every lookup into one shared k-chart scope, whose own beans come from
 * KChartModuleBeans. For example, a caller that injects the day main chart from the root reaches
 * DayMainKChartDefinition, which calls getKChartScope() and then asks that scope for its instance
 * under dayKChart. The named qualifiers below are the keys: each Definition object passes the same
 * qualifier on to the scope. getKChartScope() opens the scope on first use and keeps returning it
 * until it is closed.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType0Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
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
 * Serves both as the fixed scope id and, through K_CHART_SCOPE_QUALIFIER, as the scope's qualifier
 * name. Because the id never changes, getOrCreateScope can hand back only one open k-chart scope
 * at a time.
 */
const val K_CHART_SCOPE_ID = "kChartScope"
/**
 * Qualifier of the scope declaration at the end of kChartModule; getKChartScope() passes this same
 * value so Koin matches the created scope to those definitions.
 */
private val K_CHART_SCOPE_QUALIFIER = named(K_CHART_SCOPE_ID)

/**
 * Qualifiers for the main chart for each candle period. Each is used twice: once to register the
 * root factory, and once inside the matching Definition object to pick the instance from the
 * k-chart scope.
 */
val dayKChart = named("dayKChart")
val weekKChart = named("weekKChart")
val monthKChart = named("monthKChart")
val minuteKChart = named("minuteKChart")

/**
 * Qualifiers for the sub charts; Koin keys definitions by type and qualifier, so these names are
 * what keep the many ISubChart<SubChartType> factories below apart.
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

/**
 * Minute-k sub charts get qualifiers of their own, separate from volumeChart, kdChart, macdChart
 * and rsiChart, so they resolve through different definitions.
 */
val minuteKVolumeChart = named("minuteKVolumeChart")
val minuteKKdChart = named("minuteKKdChart")
val minuteKMacdChart = named("minuteKMacdChart")
val minuteKRsiChart = named("minuteKRsiChart")

/**
 * Must be loaded into Koin before getKChartScope() runs, because the scope declared at its end is
 * what lets getOrCreateScope build a scope under K_CHART_SCOPE_QUALIFIER.
 */
val kChartModule = module {

    // Root definitions that forward to the instances held by the k-chart scope
    factory<AuthTypeSource>(definition = AuthTypeSourceDefinition)
    // As factories, these cache nothing at the root: each injection runs the definition again and
    // reaches whatever k-chart scope is open at that moment, creating a new one if the last was
    // closed.
    factory<StockIdSource>(definition = StockIdSourceDefinition)
    factory<InstantKSource>(definition = InstantKSourceDefinition)
    factory<MainChartTypeSource>(definition = MainChartTypeSourceDefinition)
    factory<MinuteKDataSource>(definition = MinuteKDataSourceGetter)
    factory<DateSource>(definition = DateSourceGetter)
    factory<MaSettingSource>(definition = MaSettingSourceGetter)
    factory<CostSettingSource>(definition = CostSettingSourceGetter)
    factory<SubChartType0Source>(definition = SubChartType0SourceGetter)
    factory<SubChartType1Source>(definition = SubChartType1SourceDefinition)
    factory<GroupSource>(definition = GroupSourceDefinition)
    // The unqualified main chart is the scope's UndefinedKMainChart, shown for a type no other
    // main chart draws.
    factory<IMainKChart<MainChartType>>(definition = MainKChartDefinition)
    // Each qualified main chart pairs a qualifier with a Definition object that asks the scope for
    // the same qualifier. Adding a period takes a qualifier above, a Definition object and a line
    // here.
    factory<IMainKChart<MainChartType>>(dayKChart, definition = DayMainKChartDefinition)
    factory<IMainKChart<MainChartType>>(weekKChart, definition = WeekMainKChartDefinition)
    factory<IMainKChart<MainChartType>>(monthKChart, definition = MonthMainKChartDefinition)
    factory<IMainKChart<MainChartType>>(minuteKChart, definition = MinuteMainKChartDefinition)
    // The unqualified sub chart is the scope's UndefinedKSubChart.
    factory<ISubChart<SubChartType>>(definition = SubChartDefinition)
    // Every sub chart shares the type ISubChart<SubChartType>, so callers choose one only by
    // qualifier; injecting with no qualifier gives the SubChartDefinition result instead.
    factory<ISubChart<SubChartType>>(volumeChart, definition = VolumeChartDefinition)
    factory<ISubChart<SubChartType>>(majorVolumeChart, definition = MajorVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(retailVolumeChart, definition = RetailVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(volumeDiffChart, definition = VolumeDiffChartDefinition)
    factory<ISubChart<SubChartType>>(richManVolumeChart, definition = RichManVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(foreignInvestorsVolumeChart, definition = ForeignInvestorsVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(investmentTrustVolumeChart, definition = InvestmentTrustVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(brokerVolumeChart, definition = BrokerVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(brokerHedgingVolumeChart, definition = BrokerHedgingVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(brokerSelfOwnVolumeChart, definition = BrokerSelfOwnVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(institutionalInvestorsVolumeChart, definition = InstitutionalInvestorsVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(financingDifferenceChart, definition = FinancingDifferenceChartDefinition)
    factory<ISubChart<SubChartType>>(shortSaleDifferenceChart, definition = ShortSaleDifferenceChartDefinition)
    factory<ISubChart<SubChartType>>(dayTradeVolumeChart, definition = DayTradeVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(securityLendingSoldBalanceChart, definition = SecurityLendingSoldBalanceChartDefinition)
    factory<ISubChart<SubChartType>>(employeeHoldingRateChart, definition = EmployeeHoldingRateChartDefinition)
    factory<ISubChart<SubChartType>>(majorHoldingRateChart, definition = MajorHoldingRateChartDefinition)
    factory<ISubChart<SubChartType>>(retailHoldingRateChart, definition = RetailHoldingRateChartDefinition)
    factory<ISubChart<SubChartType>>(kdChart, definition = KdChartDefinition)
    factory<ISubChart<SubChartType>>(macdChart, definition = MacdChartDefinition)
    factory<ISubChart<SubChartType>>(rsiChart, definition = RsiChartDefinition)
    factory<ISubChart<SubChartType>>(biasChart, definition = BiasChartDefinition)
    factory<ISubChart<SubChartType>>(mysteriousBrokerChart, definition = MysteriousBrokerChartDefinition)
    // Nothing here ties these to minuteKChart; a caller showing the minute main chart picks these
    // qualifiers itself.
    factory<ISubChart<SubChartType>>(minuteKVolumeChart, definition = MinuteKVolumeChartDefinition)
    factory<ISubChart<SubChartType>>(minuteKKdChart, definition = MinuteKKdChartDefinition)
    factory<ISubChart<SubChartType>>(minuteKMacdChart, definition = MinuteKMacdChartDefinition)
    factory<ISubChart<SubChartType>>(minuteKRsiChart, definition = MinuteKRsiChartDefinition)

    // Everything scoped here lives as long as the k-chart scope, so all charts opened on it share
    // one instance of each data source.
    scope(K_CHART_SCOPE_QUALIFIER, KChartModuleBeans)
}

/**
 * The k-chart scope of the page on screen; RootKChartFragment closes it with its view, and the
 * next use opens a fresh one.
 */
val kChartScope: Scope
    // Named apart from getKChartScope(), which the same file facade already declares.
    @JvmName("currentKChartScope") get() = getKChartScope()

/**
 * Returns the open k-chart scope, or creates one when none is open (on first use, or after the
 * last one was closed). Every Definition object in this package calls it on each invocation, so
 * none of them holds on to a scope across closes.
 */
fun getKChartScope(): Scope {
    // KoinContextHandler.get() is the globally started Koin and throws if startKoin has not run.
    return KoinContextHandler.get().getOrCreateScope(
        scopeId = K_CHART_SCOPE_ID,
        qualifier = K_CHART_SCOPE_QUALIFIER
    )
}
