package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.group.GroupSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType0Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType1Source
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.StockIdSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting.CostSettingSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting.MaSettingSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * Registers the shared data sources and the main / sub chart singletons of the K chart scope.
 * Qualified charts use the qualifiers declared in KChartModule.kt.
 */
internal object KChartModuleBeans : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        with(scope) {
            // Each data source is scoped, so every chart that resolves one shares the same
            // instance and sees values written by the others. Registering any of them with a
            // factory instead would give each consumer its own copy, and the charts would stop
            // seeing each other's values.
            scoped<AuthTypeSource>(definition = AuthTypeSourceCreator)
            scoped<StockIdSource>(definition = StockIdSourceCreator)
            scoped<InstantKSource>(definition = InstantKSourceCreator)
            scoped<MainChartTypeSource>(definition = MainChartTypeSourceCreator)
            scoped<MinuteKDataSource>(definition = MinuteKDataSourceDefinition)
            scoped<DateSource>(definition = DateSourceCreator)
            scoped<MaSettingSource>(definition = MaSettingSourceCreator)
            scoped<CostSettingSource>(definition = CostSettingSourceCreator)
            scoped<SubChartType0Source>(definition = SubChartType0SourceCreator)
            scoped<SubChartType1Source>(definition = SubChartType1SourceCreator)
            scoped<GroupSource>(definition = GroupSourceCreator)

            // The unqualified main chart is the fallback for a type no other chart draws; every
            // main chart type has its own qualifier, and each resolves to one instance. Callers
            // that switch chart type must ask for the matching qualifier and get the same object
            // back on every lookup.
            mainChart(null, UndefinedKMainChartDefinition)
            mainChart(dayKChart, DayKChartDefinition)
            mainChart(weekKChart, WeekKChartDefinition)
            mainChart(monthKChart, MonthKChartDefinition)
            mainChart(minuteKChart, MinuteKChartDefinition)

            // Like the main chart, an unqualified ISubChart lookup returns the fallback chart.
            subChart(null, UndefinedKSubChartDefinition)
            subChart(volumeChart, VolumeChartCreator)
            subChart(majorVolumeChart, MajorVolumeChartCreator)
            subChart(retailVolumeChart, RetailVolumeChartCreator)
            subChart(volumeDiffChart, VolumeDiffChartCreator)
            subChart(richManVolumeChart, RichManVolumeChartCreator)
            subChart(foreignInvestorsVolumeChart, ForeignInvestorsVolumeChartCreator)
            subChart(investmentTrustVolumeChart, InvestmentTrustVolumeChartCreator)
            subChart(brokerVolumeChart, BrokerVolumeChartCreator)
            subChart(brokerHedgingVolumeChart, BrokerHedgingVolumeChartCreator)
            subChart(brokerSelfOwnVolumeChart, BrokerSelfOwnVolumeChartCreator)
            subChart(institutionalInvestorsVolumeChart, InstitutionalInvestorsVolumeChartCreator)
            subChart(financingDifferenceChart, FinancingChartDefinition)
            subChart(shortSaleDifferenceChart, ShortSaleChartDefinition)
            subChart(dayTradeVolumeChart, DayTradeVolumeChartCreator)
            subChart(securityLendingSoldBalanceChart, SecurityLendingSoldBalanceChartCreator)
            subChart(employeeHoldingRateChart, EmployeeHoldingRateChartCreator)
            subChart(majorHoldingRateChart, MajorHoldingRateChartCreator)
            subChart(retailHoldingRateChart, RetailHoldingRateChartCreator)

            subChart(kdChart, KdChartCreator)
            subChart(macdChart, MacdChartCreator)
            subChart(rsiChart, RsiChartCreator)
            subChart(biasChart, BiasChartCreator)
            subChart(mysteriousBrokerChart, MysteryBrokerChartDefinition)

            // The minute K indicator charts are separate singletons under their own qualifiers.
            // They never share an instance with VolumeChart, KdChart, MacdChart or RsiChart, even
            // though they cover similar indicators.
            subChart(minuteKVolumeChart, MinuteKVolumeChartCreator)
            subChart(minuteKKdChart, MinuteKKdChartCreator)
            subChart(minuteKMacdChart, MinuteKMacdChartCreator)
            subChart(minuteKRsiChart, MinuteKRsiChartCreator)
        }
    }

    /**
     * Each chart is written for its own subtype of chart type; the page asks for them by the
     * common interface and hands each only the types it draws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ScopeDSL.mainChart(
        qualifier: Qualifier?,
        creator: (Scope, DefinitionParameters) -> IMainKChart<*>
    ) = scoped(qualifier) { creator(this, it) as IMainKChart<MainChartType> }

    @Suppress("UNCHECKED_CAST")
    private fun ScopeDSL.subChart(
        qualifier: Qualifier?,
        creator: (Scope, DefinitionParameters) -> ISubChart<*>
    ) = scoped(qualifier) { creator(this, it) as ISubChart<SubChartType> }
}
