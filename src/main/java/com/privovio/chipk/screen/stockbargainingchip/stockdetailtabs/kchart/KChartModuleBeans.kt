package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType0Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType1Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.DayKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.MinuteKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.MonthKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.WeekKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BiasChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BrokerHedgingVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BrokerSelfOwnVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BrokerVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.DayTradeVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.EmployeeHoldingRateChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.FinancingDifferenceChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ForeignInvestorsVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.InstitutionalInvestorsVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.InvestmentTrustVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.KdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MacdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MajorHoldingRateChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MajorVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKKdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKMacdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKRsiChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MysteriousBrokerChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RetailHoldingRateChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RetailVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RichManVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RsiChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SecurityLendingSoldBalanceChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ShortSaleDifferenceChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.VolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.VolumeDiffChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource

import org.koin.dsl.ScopeDSL

/**
 * Registers the shared data sources and the main / sub chart singletons of the K chart scope.
 * Qualified charts use the qualifiers declared in KChartModule.kt.
 */
internal object KChartModuleBeans : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        with(scope) {
            // Each data source is a single definition, so every chart that resolves one shares the
            // same instance and sees values written by the others. Registering any of them with a
            // factory instead would give each consumer its own copy, and the charts would stop
            // seeing each other's values.
            single { AuthTypeSource() }
            single { StockIdSource() }
            single { InstantKSource() }
            single { MainChartTypeSource() }
            single { MinuteKDataSource() }
            single { DateSource() }
            single { MaSettingSource() }
            single { CostSettingSource() }
            single { SubChartType0Source() }
            single { SubChartType1Source() }
            single { GroupSource() }

            // The unqualified binding delegates to the dayKChart one, so injecting IMainKChart
            // with no qualifier returns the same DayKChart instance as asking for dayKChart, not a
            // second chart. The lookup happens only when the definition is resolved, so the
            // qualified definition can be declared on the next line. Removing this line makes
            // every unqualified IMainKChart lookup fail.
            single<IMainKChart> { get(dayKChart) }
            // Every main chart type has its own qualifier, and each resolves to one instance.
            // Callers that switch chart type must ask for the matching qualifier and get the same
            // object back on every lookup.
            single<IMainKChart>(dayKChart) { DayKChart() }
            single<IMainKChart>(weekKChart) { WeekKChart() }
            single<IMainKChart>(monthKChart) { MonthKChart() }
            single<IMainKChart>(minuteKChart) { MinuteKChart() }

            // Like the main chart default, an unqualified ISubChart lookup returns the VolumeChart
            // registered under volumeChart. Both lookups share one instance, so state set through
            // either is visible through the other.
            single<ISubChart> { get(volumeChart) }
            single<ISubChart>(volumeChart) { VolumeChart() }
            single<ISubChart>(majorVolumeChart) { MajorVolumeChart() }
            single<ISubChart>(retailVolumeChart) { RetailVolumeChart() }
            single<ISubChart>(volumeDiffChart) { VolumeDiffChart() }
            single<ISubChart>(richManVolumeChart) { RichManVolumeChart() }
            single<ISubChart>(foreignInvestorsVolumeChart) { ForeignInvestorsVolumeChart() }
            single<ISubChart>(investmentTrustVolumeChart) { InvestmentTrustVolumeChart() }
            single<ISubChart>(brokerVolumeChart) { BrokerVolumeChart() }
            single<ISubChart>(brokerHedgingVolumeChart) { BrokerHedgingVolumeChart() }
            single<ISubChart>(brokerSelfOwnVolumeChart) { BrokerSelfOwnVolumeChart() }
            single<ISubChart>(institutionalInvestorsVolumeChart) { InstitutionalInvestorsVolumeChart() }
            single<ISubChart>(financingDifferenceChart) { FinancingDifferenceChart() }
            single<ISubChart>(shortSaleDifferenceChart) { ShortSaleDifferenceChart() }
            single<ISubChart>(dayTradeVolumeChart) { DayTradeVolumeChart() }
            single<ISubChart>(securityLendingSoldBalanceChart) { SecurityLendingSoldBalanceChart() }
            single<ISubChart>(employeeHoldingRateChart) { EmployeeHoldingRateChart() }
            single<ISubChart>(majorHoldingRateChart) { MajorHoldingRateChart() }
            single<ISubChart>(retailHoldingRateChart) { RetailHoldingRateChart() }

            single<ISubChart>(kdChart) { KdChart() }
            single<ISubChart>(macdChart) { MacdChart() }
            single<ISubChart>(rsiChart) { RsiChart() }
            single<ISubChart>(biasChart) { BiasChart() }
            single<ISubChart>(mysteriousBrokerChart) { MysteriousBrokerChart() }

            // The minute K indicator charts are separate singletons under their own qualifiers.
            // They never share an instance with VolumeChart, KdChart, MacdChart or RsiChart, even
            // though they cover similar indicators.
            single<ISubChart>(minuteKVolumeChart) { MinuteKVolumeChart() }
            single<ISubChart>(minuteKKdChart) { MinuteKKdChart() }
            single<ISubChart>(minuteKMacdChart) { MinuteKMacdChart() }
            single<ISubChart>(minuteKRsiChart) { MinuteKRsiChart() }
        }
    }
}
