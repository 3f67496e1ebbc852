/*
 * Builds one Koin module of ViewModel definitions, which does nothing until it is loaded into Koin
 * and a screen asks for one of its classes. Each viewModel block is a recipe: when a screen
 * requests the class, Koin runs the block, fills each get() from the loaded definitions by type
 * (and qualifier, where one is given), and keeps the result in the requesting ViewModelStoreOwner.
 * Blocks with a destructured header take their leading values from the caller's parameters, by
 * position. The module holds no state of its own; two screens share an instance only when they
 * request it from the same owner.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.channel.PersonalChannelViewModel
import com.privovio.chipk.screen.forum.v3.article.ArticleViewModel
import com.privovio.chipk.screen.forum.v3.ask.AskQuestionViewModel
import com.privovio.chipk.screen.forum.v3.list.Forum3ViewModel
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance.DetailMarketsPerformanceViewModel
import com.privovio.chipk.screen.mainpage.index.usa.UsaProductViewModel
import com.privovio.chipk.screen.mainpage.inventory.InventorySharedViewModel
import com.privovio.chipk.screen.mainpage.other.referralreward.receivereward.ReceiveRewardViewModel
import com.privovio.chipk.screen.stockbargainingchip.SharedViewModel as StockSharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis.ChipAnalysisViewModel
import com.privovio.chipk.screen.blacklist.BlacklistViewModel
import com.privovio.chipk.screen.brokeragechart2.BrokerageChart2UseCase
import com.privovio.chipk.screen.brokeragechart2.BrokerageChart2ViewModel
import com.privovio.chipk.screen.channellist.ChannelListRequest
import com.privovio.chipk.screen.channellist.ChannelListViewModel
import com.privovio.chipk.screen.dawnreport.DawnReportViewModel
import com.privovio.chipk.screen.dialog.addstock.AddStockInCustomGroupViewModel
import com.privovio.chipk.screen.follow.FollowViewModel
import com.privovio.chipk.screen.forum.v3.post.PostParameter
import com.privovio.chipk.screen.forum.v3.post.PostViewModel
import com.privovio.chipk.screen.forum.v3.question.QuestionViewModel
import com.privovio.chipk.screen.fund.FundPeriod
import com.privovio.chipk.screen.fund.FundViewModel
import com.privovio.chipk.screen.fund.content.heldstockhistory.FundHeldStockViewModel
import com.privovio.chipk.screen.fund.content.heldstocklist.FundHeldStockListViewModel
import com.privovio.chipk.screen.fund.content.netassetvalue.FundNetAssetValueViewModel
import com.privovio.chipk.screen.fund.content.performance.FundPerformanceViewModel
import com.privovio.chipk.screen.indexbargainingchip.SharedViewModel as ProductSharedViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis.IndexAnalysisViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.compositechange.CompositeChangeViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.compositechange.Market
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.ProductKChartViewModel
import com.privovio.chipk.screen.indexbargainingchip.tab.realtime.ProductRealtimeViewModel
import com.privovio.chipk.screen.industry.index.IndexCompositeViewModel
import com.privovio.chipk.screen.industry.index.SharedViewModel as IndustrySharedViewModel
import com.privovio.chipk.screen.leaderboard.LeaderboardViewModel
import com.privovio.chipk.screen.loginreward.awardrecord.AwardRecordViewModel
import com.privovio.chipk.screen.loginreward.main.LoginRewardViewModel
import com.privovio.chipk.screen.mainpage.BaseMainPageViewModel
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupPagerViewModel
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupSharedViewModel
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupViewModel
import com.privovio.chipk.screen.mainpage.customGroup.content.emptystocks.EmptyCustomGroupStocksViewModel
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode
import com.privovio.chipk.screen.mainpage.firstaddstock.FirstAddStockViewModel
import com.privovio.chipk.screen.mainpage.index.taiwanindex.TaiwanIndexViewModel
import com.privovio.chipk.screen.mainpage.index.taiwanindex.chart.TaiwanIndexChartViewModel
import com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard.DetailIndustryDashboardViewModel
import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.MarketTrendingViewModel
import com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic.QuoteStatisticViewModel
import com.privovio.chipk.screen.mainpage.inventory.asset.InventoryAssetViewModel
import com.privovio.chipk.screen.mainpage.inventory.intraday.InventoryIntradayStatViewModel
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryViewModel as InventoryStocksViewModel
import com.privovio.chipk.screen.mainpage.inventory.winrate.InventoryWinRateViewModel
import com.privovio.chipk.screen.mainpage.media.boughtlist.BoughtListViewModel
import com.privovio.chipk.screen.mainpage.media.livelist.LiveListViewModel
import com.privovio.chipk.screen.mainpage.media.videolist.VideoListViewModel
import com.privovio.chipk.screen.mainpage.news.note.NoteListViewModel
import com.privovio.chipk.screen.mainpage.news.research.ResearchReportViewModel
import com.privovio.chipk.screen.mainpage.other.BaseOtherViewModel
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.InventoryFetchViewModel
import com.privovio.chipk.screen.mainpage.other.inventory.sync.InventorySyncViewModel
import com.privovio.chipk.screen.mainpage.other.referralreward.ReferralRewardSharedViewModel
import com.privovio.chipk.screen.mainpage.other.referralreward.ReferralRewardViewModel
import com.privovio.chipk.screen.mainpage.other.referralreward.sharelink.ShareLinkViewModel
import com.privovio.chipk.screen.mainpage.other.systemsetting.SystemSettingViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.RecommendStockPagerViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusType
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting.FilterSettingViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.monitor.FocusMonitorViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker.ImportantBrokerPickStockViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker.MasterBrokerPickStockViewModel
import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.rootbrokertrade.brokertrade.BrokerTradeViewModel
import com.privovio.chipk.screen.marketsperformance.MarketsPerformanceViewModel
import com.privovio.chipk.screen.marketsperformance.content.MarketPerformanceContentViewModel
import com.privovio.chipk.screen.news.list.NewsListViewModel
import com.privovio.chipk.screen.notification.forumnotification.ForumNotificationViewModel
import com.privovio.chipk.screen.notification.pricemonitornotification.PriceMonitorNotificationViewModel
import com.privovio.chipk.screen.notificationconsole.NotificationConsoleViewModel
import com.privovio.chipk.screen.product.ProductStateViewModel
import com.privovio.chipk.screen.product.chart.ProductChartViewModel
import com.privovio.chipk.screen.purchase.BaseInAppBillingViewModel
import com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup.EditCustomGroupViewModel
import com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.RootEditCustomGroupContentViewModel
import com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent.EditCustomGroupContentViewModel
import com.privovio.chipk.screen.search.SearchViewModel
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorSharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors.PriceMonitorsViewModel
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorSettingViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation.BasicInformationViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar.CompanyCalendarViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution.ChipDistributionViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.dividend.DividendViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport.FinancialReportViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.FundHeldViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld.Period
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.biasChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.brokerHedgingVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.brokerSelfOwnVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.brokerVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.dayKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.dayTradeVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.employeeHoldingRateChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.financingDifferenceChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.foreignInvestorsVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.institutionalInvestorsVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.investmentTrustVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.KLineViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.EditKLineViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.macdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.majorHoldingRateChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.majorVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.minuteKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.minuteKKdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.minuteKMacdChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.minuteKRsiChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.minuteKVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.monthKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.mysteriousBrokerChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.retailHoldingRateChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.retailVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.richManVolumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.KChartSharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.rsiChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.securityLendingSoldBalanceChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shortSaleDifferenceChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume.SplitPriceVolumeViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.volumeChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.volumeDiffChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.weekKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson.LegalPersonViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.LegalTargetViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce.MainForceViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit.ProfitViewModel as StockProfitViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal.DealViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor.InvestorViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue.RevenueViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending.SecuritiesLendingViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader.TraderViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate.WinRateAnalysisViewModel
import com.privovio.chipk.screen.vipclub.VipClubViewModel
import module.chipk.memorycache.AuthStatusCache
import module.usecase.brokertradestock.UseCaseBrokerTradeStockType
import module.usecase.importantbroker.UseCaseImportantBrokerType
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.masterbroker.UseCaseMasterBrokerType
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * The ViewModels of the app's screens. Screens that pass values with parametersOf get them here
 * in the same order; every other argument comes from the modules ChipKApplication loads. The
 * inventory tab's ViewModels are registered by chipkCapitalViewModule.
 */
val viewModelModule = module {
    // Screens that show live quotes take the tick source that debug settings and remote config
    // choose (long polling or web socket).
    viewModel { AwardRecordViewModel(get()) }
    // Each get() is resolved only when this block runs. If no loaded definition matches the
    // constructor parameter's type, the screen fails on first request, not when the module loads.
    viewModel { BaseInAppBillingViewModel(get()) }
    // The three get() calls are resolved separately, each by the declared type of its constructor
    // slot, so their order only has to follow the constructor.
    viewModel { BaseMainPageViewModel(get(), get(), get()) }
    // The auth cache comes from AuthStatusCache.getInstance(), not from the graph, so a test or
    // override module cannot swap it. The other five arguments still come from Koin.
    viewModel { BaseOtherViewModel(AuthStatusCache.getInstance(), get(), get(), get(), get(), get()) }
    // One dependency, inferred from the constructor's only parameter type.
    viewModel { BasicInformationViewModel(get()) }
    viewModel { BlacklistViewModel(get(), get(), get()) }
    viewModel { BoughtListViewModel(get()) }
    // The brokerage chart's use case is the screen's own, built here for its ViewModel.
    viewModel { BrokerageChart2ViewModel(BrokerageChart2UseCase(get(), get(), get())) }
    // All four arguments are inferred by type. Two slots of the same type would receive the same
    // binding.
    viewModel { ChipAnalysisViewModel(get(), get(), get(), get()) }
    // Has no dependencies at all. It is still registered, so screens can obtain it through Koin
    // and keep it across configuration changes like the rest.
    viewModel { ChipDistributionViewModel() }
    viewModel { CompanyCalendarViewModel(get()) }
    viewModel { CustomGroupPagerViewModel(get(), get()) }
    viewModel { DawnReportViewModel(get(), get(), get()) }
    viewModel { DealViewModel(get(), get(), get()) }
    // The second argument is looked up with the customGroupInstantTick qualifier. It must match a
    // definition carrying that qualifier; an unqualified binding of the same type does not satisfy
    // it, and creation fails.
    viewModel { DetailMarketsPerformanceViewModel(get(), get(customGroupInstantTick)) }
    viewModel { DetailIndustryDashboardViewModel(get()) }
    viewModel { DividendViewModel(get()) }
    viewModel { EditCustomGroupViewModel(get()) }
    // The qualified tick source sits in the middle slot, so it must stay there if the
    // constructor's parameter order changes.
    viewModel { EmptyCustomGroupStocksViewModel(get(), get(customGroupInstantTick), get()) }
    // Four unqualified dependencies, each taken by its declared type.
    viewModel { FinancialReportViewModel(get(), get(), get(), get()) }
    viewModel { FocusMonitorViewModel(get()) }
    viewModel { ForumNotificationViewModel(get()) }
    viewModel { FundHeldStockListViewModel(get()) }
    // Two dependencies, both inferred by type.
    viewModel { FundHeldStockViewModel(get(), get()) }
    viewModel { FundNetAssetValueViewModel(get()) }
    viewModel { FundPerformanceViewModel(get()) }
    viewModel { IndexAnalysisViewModel(get()) }
    // Same shape as the markets-performance definition: one plain dependency, then the qualified
    // tick source second.
    viewModel { IndexCompositeViewModel(get(), get(customGroupInstantTick)) }
    // StockSharedViewModel, ProductSharedViewModel and IndustrySharedViewModel are local aliases
    // for three different SharedViewModel classes. Koin keys definitions by class, so they are
    // three separate entries and screens request them by their real class.
    viewModel { IndustrySharedViewModel() }
    viewModel { InventoryFetchViewModel(get(), get(), get()) }
    // Of four arguments, only the second is qualified; the rest resolve to the default bindings of
    // their types.
    viewModel { InventoryIntradayStatViewModel(get(), get(customGroupInstantTick), get(), get()) }
    // No arguments. Whether screens share one instance depends only on the owner they request it
    // from, since each owner gets its own.
    viewModel { InventorySharedViewModel() }
    viewModel { InvestorViewModel() }
    // Registered under the class inventory.stocks.InventoryViewModel, because the alias name
    // exists only inside this file. Its single argument is the qualified tick source.
    viewModel { InventoryStocksViewModel(get(customGroupInstantTick)) }
    viewModel { InventorySyncViewModel(get(), get()) }
    // Three dependencies, all taken by type.
    viewModel { InventoryWinRateViewModel(get(), get(), get()) }
    viewModel { LeaderboardViewModel(get()) }
    viewModel { LegalPersonViewModel(get()) }
    // Three dependencies, all taken by type.
    viewModel { LegalTargetViewModel(get(), get(), get()) }
    viewModel { LiveListViewModel(get()) }
    viewModel { LoginRewardViewModel(get(), get()) }
    viewModel { MainForceViewModel(get()) }
    // Takes the qualified tick source as its second argument, as the other market-performance
    // screen does.
    viewModel { MarketPerformanceContentViewModel(get(), get(customGroupInstantTick)) }
    viewModel { MarketTrendingViewModel(get(), get()) }
    // The parent screen's ViewModel needs nothing from the graph.
    viewModel { MarketsPerformanceViewModel() }
    viewModel { NoteListViewModel(get()) }
    viewModel { NotificationConsoleViewModel(get(), get()) }
    viewModel { PriceMonitorNotificationViewModel(get()) }
    viewModel { PriceMonitorSettingViewModel(get(), get()) }
    // No dependencies. The price-monitor screens share it only by requesting it from a common
    // owner.
    viewModel { PriceMonitorSharedViewModel() }
    viewModel { PriceMonitorsViewModel(get(), get()) }
    // The three product tab ViewModels on this line and the next two take no arguments.
    viewModel { ProductChartViewModel() }
    viewModel { ProductKChartViewModel() }
    viewModel { ProductRealtimeViewModel() }
    // This is the index bargaining-chip SharedViewModel, not the stock or industry one.
    viewModel { ProductSharedViewModel(get()) }
    viewModel { ProductStateViewModel(get()) }
    viewModel { QuoteStatisticViewModel() }
    // Five dependencies, the most in this group, all resolved by type.
    viewModel { RealtimeViewModel(get(), get(), get(), get(), get()) }
    viewModel { RecommendStockPagerViewModel() }
    viewModel { ReferralRewardSharedViewModel() }
    viewModel { ReferralRewardViewModel(get()) }
    viewModel { ResearchReportViewModel(get()) }
    viewModel { RevenueViewModel(get()) }
    viewModel { RootEditCustomGroupContentViewModel(get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { SecuritiesLendingViewModel(get()) }
    viewModel { ShareLinkViewModel(get()) }
    // The alias stands for the profit tab's ProfitViewModel and takes three dependencies by type.
    viewModel { StockProfitViewModel(get(), get(), get()) }
    viewModel { SystemSettingViewModel(get()) }
    viewModel { TaiwanIndexChartViewModel(get()) }
    // The order is reversed here: the qualified tick source comes first and the plain dependency
    // second.
    viewModel { TaiwanIndexViewModel(get(customGroupInstantTick), get()) }
    viewModel { TraderViewModel(get()) }
    viewModel { VideoListViewModel(get(), get()) }
    viewModel { VipClubViewModel(get(), get()) }
    // Last of the definitions that need nothing from the caller.
    viewModel { WinRateAnalysisViewModel(get()) }

    // Screens that hand over their own values (ids, types, the chosen tick source) with
    // parametersOf.
    viewModel { (stockId: String) -> AddStockInCustomGroupViewModel(stockId, get()) }
    // Destructuring reads parameter 0 as Long. A caller passing an Int fails the cast at creation.
    // androidApplication() needs Koin started with an Android context, or this block fails.
    viewModel { (articleId: Long) ->
        ArticleViewModel(articleId, androidApplication(), get(), get(), get(), get(), get())
    }
    // The caller passes only the stock id; the application object is supplied here, not by the
    // screen.
    viewModel { (stockId: String) -> AskQuestionViewModel(stockId, androidApplication(), get()) }
    // Two caller values, bound by position. The screen must pass the trade type first and the
    // broker id second, or the cast fails.
    viewModel { (type: UseCaseBrokerTradeStockType, brokerId: String) ->
        BrokerTradeViewModel(type, brokerId, get())
    }
    // The screen's list request goes on to ChannelListUseCase in its use-case form.
    viewModel { (request: ChannelListRequest) ->
        ChannelListViewModel(get { parametersOf(request.toUseCaseRequest()) })
    }
    // The Market value is taken from the caller.
    viewModel { (market: Market) -> CompositeChangeViewModel(market, get()) }
    // The mode is declared nullable, so the caller may pass null, but it still has to pass a value
    // at position 0.
    viewModel { (mode: CustomGroupMode?) -> CustomGroupSharedViewModel(mode, get()) }
    // The caller supplies only the group id. Of the five graph arguments after it, the third is
    // the qualified tick source.
    viewModel { (customGroupId: String) ->
        CustomGroupViewModel(customGroupId, get(), get(), get(customGroupInstantTick), get(), get())
    }
    // Both caller values are Strings, so swapping id and name at the call site passes the type
    // check and goes unnoticed; only the order keeps them right.
    viewModel { (customGroupId: String, customGroupName: String) ->
        EditCustomGroupContentViewModel(customGroupId, customGroupName, get(), get())
    }
    // The value called period is a MainChartType, the one chart type the edit screen opens with.
    viewModel { (period: MainChartType) -> EditKLineViewModel(period, get(), get(), get(), get()) }
    // The only input is the caller's focus type; nothing comes from the graph.
    viewModel { (focusType: FocusType) -> FilterSettingViewModel(focusType) }
    // Same id-then-name String pair as the edit screen, with the same silent risk if swapped. The
    // qualified tick source comes right after them.
    viewModel { (customGroupId: String, customGroupName: String) ->
        FirstAddStockViewModel(customGroupId, customGroupName, get(customGroupInstantTick), get(), get())
    }
    // The focus type comes from the caller, as for the filter setting above.
    viewModel { (focusType: FocusType) -> FocusViewModel(focusType, get()) }
    // The channel id must be passed as a Long.
    viewModel { (channelId: Long) -> FollowViewModel(channelId, get()) }
    // The caller hands over an ad unit id as a String, ahead of five graph dependencies.
    viewModel { (admobId: String) -> Forum3ViewModel(admobId, get(), get(), get(), get(), get()) }
    // Period here is the fund-held tab's own type, not the FundPeriod used by the next definition.
    viewModel { (period: Period) -> FundHeldViewModel(period, get()) }
    // Three caller values bound by position: fund id, stock id, then FundPeriod.
    viewModel { (fundId: String, stockId: String, period: FundPeriod) ->
        FundViewModel(fundId, stockId, period, get())
    }
    // Takes the important-broker type from the caller.
    viewModel { (type: UseCaseImportantBrokerType) -> ImportantBrokerPickStockViewModel(type, get()) }
    // The tick source is whatever instance the caller passes, not a qualified lookup. The screen
    // must already hold one before it requests this ViewModel.
    viewModel { (stockTick: InstantTickUseCase) -> InventoryAssetViewModel(stockTick, get(), get()) }
    // Takes the master-broker type from the caller.
    viewModel { (type: UseCaseMasterBrokerType) -> MasterBrokerPickStockViewModel(type, get()) }
    // The ad unit id is the only caller value; four dependencies follow.
    viewModel { (adUnitId: String) -> NewsListViewModel(adUnitId, get(), get(), get(), get()) }
    // The channel id must be a Long, as for the follow screen.
    viewModel { (channelId: Long) -> PersonalChannelViewModel(channelId, get(), get(), get(), get()) }
    // The constructor takes the application before the caller's parameter. That order does not
    // matter to the caller, who passes only the PostParameter.
    viewModel { (parameter: PostParameter) ->
        PostViewModel(androidApplication(), parameter, get(), get(), get(), get())
    }
    // The article id is the only caller value. The application and eight graph dependencies
    // follow.
    viewModel { (articleId: Long) ->
        QuestionViewModel(articleId, androidApplication(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The referrer id may be null, but the caller must still fill position 0.
    viewModel { (referrerId: String?) -> ReceiveRewardViewModel(referrerId, get(), get()) }
    // The stock page hands over its opening tab, the stocks to page through and the one shown.
    viewModel { (subPageTab: SubPageTab?, stocks: List<Stock>?, stockIndex: Int) ->
        StockSharedViewModel(subPageTab, stocks, stockIndex, get(), get(), get(), get(), get())
    }
    // The ProductScope comes from the caller. The last argument is the qualified tick source.
    viewModel { (productScope: ProductScope) ->
        UsaProductViewModel(productScope, get(), get(), get(customGroupInstantTick))
    }

    // The K-line screens: the data sources and charts are the ones kChartModule shares through
    // the k-chart scope, each chart under its own qualifier.
    viewModel { KChartSharedViewModel(get(), get(), get(), get(), get()) }
    // Six dependencies, all inferred by type.
    viewModel { SplitPriceVolumeViewModel(get(), get(), get(), get(), get(), get()) }
    // Adding a chart needs a definition under a new qualifier elsewhere and a matching named
    // argument here. A qualifier without a definition fails only when this ViewModel is created.
    viewModel {
        // The first seven arguments are positional and must follow the constructor's order.
        // Unqualified undefinedMainChart and undefinedChart take their types' default bindings;
        // the qualifiers let charts of one type, such as dayKChart and weekKChart, stay distinct.
        KLineViewModel(
            get(), get(), get(), get(), get(), get(), get(),
            undefinedMainChart = get(),
            dayKChart = get(dayKChart),
            weekKChart = get(weekKChart),
            monthKChart = get(monthKChart),
            minuteKChart = get(minuteKChart),
            undefinedChart = get(),
            volumeChart = get(volumeChart),
            minuteKVolumeChart = get(minuteKVolumeChart),
            majorVolumeChart = get(majorVolumeChart),
            retailVolumeChart = get(retailVolumeChart),
            volumeDiffChart = get(volumeDiffChart),
            richManVolumeChart = get(richManVolumeChart),
            foreignInvestorsVolumeChart = get(foreignInvestorsVolumeChart),
            investmentTrustVolumeChart = get(investmentTrustVolumeChart),
            brokerVolumeChart = get(brokerVolumeChart),
            brokerHedgingVolumeChart = get(brokerHedgingVolumeChart),
            brokerSelfOwnVolumeChart = get(brokerSelfOwnVolumeChart),
            institutionalInvestorsVolumeChart = get(institutionalInvestorsVolumeChart),
            financingDifferenceChart = get(financingDifferenceChart),
            shortSaleDifferenceChart = get(shortSaleDifferenceChart),
            dayTradeVolumeChart = get(dayTradeVolumeChart),
            securityLendingSoldBalanceChart = get(securityLendingSoldBalanceChart),
            employeeHoldingRateChart = get(employeeHoldingRateChart),
            majorHoldingRateChart = get(majorHoldingRateChart),
            retailHoldingRateChart = get(retailHoldingRateChart),
            kdChart = get(kdChart),
            macdChart = get(macdChart),
            minuteKMacdChart = get(minuteKMacdChart),
            rsiChart = get(rsiChart),
            biasChart = get(biasChart),
            mysteriousBrokerChart = get(mysteriousBrokerChart),
            minuteKKdChart = get(minuteKKdChart),
            minuteKRsiChart = get(minuteKRsiChart)
        )
    }
}
