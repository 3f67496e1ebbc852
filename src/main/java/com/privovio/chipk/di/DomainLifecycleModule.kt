/*
 * Builds the Koin module that ties the app's network services, repositories and use cases to one
 * closable scope, so they can all be dropped and rebuilt together. Every entry goes through
 * domainScoped or domainScopedClosable. Each one puts a root factory in the module that forwards
 * the lookup to the domain scope, and puts the real definition inside that scope as a scoped
 * entry. The first lookup after start, or after closeDomainScope, makes getDomainScope create the
 * scope. Each scoped object is then built once, on its first request, and reused until the scope
 * closes. The Retrofit instances read their base URL when they are built, so a changed URL reaches
 * the services only through a close and a fresh scope.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.mobilebackend.activityservice.loginreward.LoginRewardService
import com.privovio.mobilebackend.activityservice.referralreward.ReferralRewardService
import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.minutekline.MinuteKService
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.customgroup.CustomGroupService
import com.privovio.mobilebackend.notification.NotificationApi
import com.privovio.mobilebackend.notification.NotificationBranchService
import com.privovio.mobilebackend.oceanService.OceanService
import com.privovio.mobilebackend.relatedstockfetcher.RelatedStockFetcher
import com.privovio.mobilebackend.retrofit.EnumConverterFactory
import com.privovio.mobilebackend.stockMonitor.WaveMonitor
import com.privovio.mobilebackend.talk.TalkService
import com.privovio.mobilebackend.trialService.TrialService
import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService
import com.privovio.mobilebackend.usercondition.pricemonitor.PriceMonitorService
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import module.ModifyDomainInterceptor
import module.SharedPreferencesManager
import okhttp3.OkHttpClient
import org.koin.core.context.KoinContextHandler
import org.koin.core.definition.Definition
import org.koin.core.definition.OnCloseCallback
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.feature.stocktradestatus.repository.StockStatusRepository
import com.privovio.feature.stocktradestatus.usecase.StockStatusUseCase
import module.repository.ChipDistributionRepository
import module.repository.DirectorAndSupervisorDetailRepository
import module.repository.afterhourstradedate.AfterhoursTradeDateRepository
import module.repository.balance.BalanceRepository
import module.repository.blocklist.ChannelBlockByUserRepository
import module.repository.blocklist.ChannelBlockUserRepository
import module.repository.brokeragetradevolumes.BrokerageTradeVolumesRepository
import module.repository.brokertradestock.BrokerTradeStockRepository
import module.repository.cashflow.CashFlowRepository
import module.repository.channel.ChannelRepository
import module.repository.companycalendar.CompanyCalendarRepository
import module.repository.compositechange.MarketCompositeChangeRepository
import module.repository.customgroup.CustomGroupRepository
import module.repository.dailyheadline.DailyHeadlineRepository
import module.repository.dawnreport.InternationalIndexRepository
import module.repository.dawnreport.TaiwanFuturesIndexRepository
import module.repository.dawnreport.TaiwanStocksIndexRepository
import module.repository.dtnostocks.AllStockListRepository
import module.repository.eps.EarningPerShareRepository
import module.repository.financialrate.FinancialRateRepository
import module.repository.forum.createarticle.CreateArticleRepository
import module.repository.forum.forumlist.ForumListRepository
import module.repository.forum.operation.ArticleOperationRepository
import module.repository.forum.replyarticle.ReplyArticleRepository
import module.repository.forum.retweetarticlwithtags.RetweetArticleWithTagsRepository
import module.repository.fundheldstockhistory.FundHeldStockHistoryRepository
import module.repository.fundheldstocklist.FundHeldStockListRepository
import module.repository.fundnetassetvalue.FundNetAssetValueRepository
import module.repository.fundperformance.FundPerformanceRepository
import module.repository.importantbroker.ImportantBrokerRepository
import module.repository.income.IncomeRepository
import module.repository.indexcomposite.IndexCompositeRepository
import module.repository.inventory.GetInventoryInfoDriverRepository
import module.repository.inventory.RsaKeyRepository
import module.repository.inventory.importablebrokers.ImportableBrokersRepository
import module.repository.kchart.cost.CostDataRepository
import module.repository.kchart.index.IndexBrokerHedgingVolumeRepository
import module.repository.kchart.index.IndexBrokerSelfOwnVolumeRepository
import module.repository.kchart.index.IndexBrokerVolumeRepository
import module.repository.kchart.index.IndexInstitutionalInvestorsVolumeRepository
import module.repository.kchart.index.IndexInvestmentTrustVolumeRepository
import module.repository.kchart.maink.KDataRepository
import module.repository.kchart.minutek.MinuteKRepository
import module.repository.kchart.stock.SplitPriceVolumeRepository
import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository
import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepository
import module.repository.kchart.subchart.fundation.FoundationRepository
import module.repository.kchart.subchart.holdingrate.HoldingRateRepository
import module.repository.kchart.subchart.kd.KdRepository
import module.repository.kchart.subchart.macd.MacdRepository
import module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository
import module.repository.kchart.subchart.margintrade.MarginTradeRepository
import module.repository.kchart.subchart.mysterybrokervolume.MysteryBrokerVolumeRepository
import module.repository.kchart.subchart.retailvolume.RetailVolumeRepository
import module.repository.kchart.subchart.richmanvolume.RichManVolumeRepository
import module.repository.kchart.subchart.rsi.RsiRepository
import module.repository.loginreward.MemberLoginRewardRepository
import module.repository.mainforcevolume.MainForceVolumeRepository
import module.repository.masterbroker.MasterBrokerRepository
import module.repository.media.CMTalkRepository
import module.repository.media.MobileMediaRepository
import module.repository.mysterybroker.MysteryBrokerRepository
import module.repository.notifacationbranch.NotificationSettingsRepository
import module.repository.notification.NotificationRepository
import module.repository.oceanarticle.OceanArticleRepository
import module.repository.oddlot.commodity.OddLotCommodityRepository
import module.repository.oddlot.instant.OddLotInstantRepository
import module.repository.oddlot.minuteaverage.OddLotMinuteAverageRepository
import module.repository.oddlot.minutetrade.OddLotMinuteTradeRepository
import module.repository.oddlot.pricestatistic.OddLotPriceStatisticRepository
import module.repository.oddlot.trade.OddLotTradeRepository
import module.repository.oddlot.unexecutedorder.OddLotUnexecutedOrderRepository
import module.repository.popularstocks.PopularStocksRepository
import module.repository.pricemonitor.PriceMonitorRepository
import module.repository.productinstantchart.ProductInstantChartRepository
import module.repository.productk.FuturesRepository
import module.repository.productk.IndexRepository
import module.repository.profit.ProfitRepository
import module.repository.realtimechipcondition.RealtimeChipConditionRepository
import module.repository.realtimechipcondition.monitor.RealtimeChipConditionMonitorRepository
import module.repository.receivereferralreward.ReceiveReferralRewardRepository
import module.repository.recentpricechanged.RecentPriceChangedRepository
import module.repository.referraltimes.ReferralTimesRepository
import module.repository.roe.ReturnOnEquityRepository
import module.repository.trader.TraderRepository
import module.repository.userbonus.UserBonusRepository
import module.repository.usermodify.UserModifyRepository
import module.repository.userprofile.UserProfileRepository
import module.repository.websocket2.WebSocketManager
import module.usecase.balance.BalanceUseCase
import module.usecase.basicinformation.BasicInformationUseCase
import module.usecase.blocklist.BlocklistUseCase
import module.usecase.brokeragebranchtradehistory.BrokerageBranchTradeHistoryUseCase
import module.usecase.brokeragerelation.BrokerageRelationUseCase
import module.usecase.brokeragetradestatistic.BrokerageTradeStatisticUseCase
import module.usecase.brokeragetradevolumes.BrokerageTradeVolumesUseCase
import module.usecase.brokeridmap.BrokerIdMapUseCase
import module.usecase.brokertradestock.BrokerTradeStockUseCase
import module.usecase.cashflow.CashFlowUseCase
import module.usecase.channel.ChannelOperationUseCase
import module.usecase.chipstatistic.ChipStatisticUseCase
import module.usecase.companycalendar.CompanyCalendarUseCase
import module.usecase.compositechange.MarketCompositeChangeUseCase
import module.usecase.customgroup.CustomGroupUseCase
import module.usecase.dawnreport.InternationalIndexUseCase
import module.usecase.dawnreport.TaiwanIndexUseCase
import module.usecase.dividend.DividendHistoryUseCase
import module.usecase.eps.EarningPerShareUseCase
import module.usecase.financialrate.FinancialRateUseCase
import module.usecase.foreignexchange.ForeignExchangeInstantTickUseCase
import module.usecase.forum.createarticle.CreateArticleUseCase
import module.usecase.forum.forumlist.ForumListUseCase
import module.usecase.forum.operation.ArticleOperationUseCase
import module.usecase.forum.postability.PostAbilityUseCase
import module.usecase.forum.postwhitelist.PostWhitelistUseCase
import module.usecase.forum.replyarticle.ReplyArticleUseCase
import module.usecase.forum.singlearticle.SingleArticleUseCase
import module.usecase.fundheldstockhistory.FundHeldStockHistoryUseCase
import module.usecase.fundheldstocklist.FundHeldStockListUseCase
import module.usecase.fundnetassetvalue.FundNetAssetValueUseCase
import module.usecase.fundperformance.FundPerformanceUseCase
import module.usecase.government.IndexGovernmentInvestUseCase
import module.usecase.importantbroker.ImportantBrokerUseCase
import module.usecase.income.IncomeUseCase
import module.usecase.indexanalysis.IndexChipAnalysisUseCase
import module.usecase.indexcomposite.GetIndexCompositeUseCase
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.inventory.ImportableBrokersUseCase
import module.usecase.inventory.InventoryAssetUseCase
import module.usecase.inventory.InventoryListUseCase
import module.usecase.inventory.RsaKeyUseCase
import module.usecase.kchart.cost.CostDataUseCase
import module.usecase.kchart.index.IndexBrokerHedgingVolumeUseCase
import module.usecase.kchart.index.IndexBrokerSelfOwnVolumeUseCase
import module.usecase.kchart.index.IndexBrokerVolumeUseCase
import module.usecase.kchart.index.IndexInstitutionalInvestorsVolumeUseCase
import module.usecase.kchart.index.IndexInvestmentTrustVolumeUseCase
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.minutek.MinuteKDataUseCase
import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase
import module.usecase.kchart.subchart.daytradevolume.DayTradeVolumeUseCase
import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase
import module.usecase.kchart.subchart.foundation.FoundationUseCase
import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase
import module.usecase.kchart.subchart.kd.KdUseCase
import module.usecase.kchart.subchart.macd.MacdUseCase
import module.usecase.kchart.subchart.rsi.RsiUseCase
import module.usecase.kchart.subchart.securitylendingsoldbalance.SecurityLendingSoldBalanceUseCase
import module.usecase.kchart.subchart.volume.MysteryBrokerVolumeUseCase
import module.usecase.kchart.subchart.volume.VolumeUseCase
import module.usecase.legalperson.LegalPersonUseCase
import module.usecase.legaltarget.LegalTargetUseCase
import module.usecase.live.LiveListUseCase
import module.usecase.mainforcevolume.MainForceVolumeUseCase
import module.usecase.marketclosure.MarketClosureUseCase
import module.usecase.masterbroker.MasterBrokerUseCase
import module.usecase.media.CMTalkUseCase
import module.usecase.media.MobileMediaUseCase
import module.usecase.memberloginreward.MemberLoginRewardUseCase
import module.usecase.mysterybroker.MysteryBrokerUseCase
import module.usecase.news.NewsListUseCase
import module.usecase.note.NoteUseCase
import module.usecase.notification.NotificationUseCase
import module.usecase.oceanarticle.OceanArticleUseCase
import module.usecase.oddlot.chart.OddLotChartUseCase
import module.usecase.oddlot.commodity.OddLotCommodityUseCase
import module.usecase.oddlot.instant.OddLotInstantUseCase
import module.usecase.oddlot.pricestatistic.OddLotPriceStatisticUseCase
import module.usecase.oddlot.unexecutedorder.OddLotUnexecutedOrderUseCase
import module.usecase.popularstocks.PopularStocksUseCase
import module.usecase.pricemonitor.PriceMonitorUseCase
import module.usecase.product.GetProductUseCase
import module.usecase.productinstantchart.ProductInstantChartUseCase
import module.usecase.productk.FuturesKDataUseCase
import module.usecase.productk.IndexKDataUseCase
import module.usecase.profit.ProfitUseCase
import module.usecase.realtimechipcondition.RealtimeChipConditionUseCase
import module.usecase.realtimechipcondition.monitor.RealtimeChipConditionMonitorUseCase
import module.usecase.recentpricechanged.RecentPriceChangedUseCase
import module.usecase.relatedstock.RelatedStockUseCase
import module.usecase.researchreport.ResearchReportUseCase
import module.usecase.revenue.RevenueUseCase
import module.usecase.roe.ReturnOnEquityUseCase
import module.usecase.securitieslending.SecuritiesLendingUseCase
import module.usecase.stockleaderboard.LeaderboardUseCase
import module.usecase.stocknamemap.StockNameMappingUseCase
import module.usecase.stockprofile.StockProfileUseCase
import module.usecase.suggestion.SendUsSuggestionUseCase
import module.usecase.tradedate.TradeDateUseCase
import module.usecase.trader.TraderUseCase
import module.usecase.usa.UsaPreviousPriceUseCase
import module.usecase.userbonus.UserBonusUseCase
import module.usecase.userprofile.UserProfileUseCase
import module.usecase.winrate.WinRateStatsUseCase
import org.koin.dsl.onClose

/**
 * The same string serves as the scope id passed to getOrCreateScope and getScopeOrNull, and as the
 * name of the scope qualifier below. Creation and closing both look the scope up by this id, so
 * closeDomainScope finds exactly the scope that getDomainScope made.
 */
private const val DomainLifecycleScopeId = "ConfigLifecycleScopeId"
/**
 * This scope qualifier is used where the scoped definitions are declared and again where the scope
 * is created. A scope created under another qualifier would not see any of the definitions in this
 * module.
 */
internal val DomainLifecycleScope = named(DomainLifecycleScopeId)
/**
 * This qualifier separates the V2 SingleArticleUseCase from the unqualified SingleArticleUseCase
 * registered further down. A lookup of that type without this qualifier returns the other
 * instance.
 */
internal val SingleArticleUseCaseV2 = named("singleArticleUseCaseV2")

/**
 * 訂閱成功率 V2
 */
internal val retailVolumeUseCase = named("retailVolumeUseCase")

/**
 * 當沖率 V2
 */
internal val volumeDiffUseCase = named("volumeDiffUseCase")

/**
 * 大戶動向 V2
 */
internal val richManVolumeUseCase = named("richManVolumeUseCase")

/**
 * 投信動向 V2
 */
internal val investmentTrustVolumeUseCase = named("investmentTrustVolumeUseCase")

/**
 * 券商買超率 V2
 */
internal val brokerVolumeUseCase = named("brokerVolumeUseCase")

/**
 * 券商避險率 V2
 */
internal val brokerHedgingVolumeUseCase = named("brokerHedgingVolumeUseCase")

/**
 * 券商自營率 V2
 */
internal val brokerSelfOwnVolumeUseCase = named("brokerSelfOwnVolumeUseCase")

/**
 * 三大法人 V2
 */
internal val institutionalInvestorsVolumeUseCase = named("institutionalInvestorsVolumeUseCase")

/**
 * 借券壓力比率 V2
 */
internal val shortSaleUseCase = named("shortSaleUseCase")

/**
 * 	主力籌碼 V2
 */
internal val majorHoldingRateUseCase = named("majorHoldingRateUseCase")

/**
 * 散戶籌碼 V2
 */
internal val retailHoldingRateUseCase = named("retailHoldingRateUseCase")

/**
 * 神秘分點 V2
 */
internal val mysteryBrokerVolumeUseCase = named("mysteryBrokerVolumeUseCase")


/**
 * Registers a root factory that resolves the instance from the domain scope,
 * where the actual definition lives as a scoped single.
 */
private inline fun <reified T : Any> Module.domainScoped(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
) {
    // The root entry is a factory, so its lambda runs on every lookup, but it only fetches from
    // the domain scope. Callers therefore get the same scoped instance each time until the scope
    // is closed. The override flag is passed to this root entry only, not to the scoped entry.
    factory(
        qualifier = qualifier,
        override = override
    ) {
        // This looks up the same type and qualifier as the scoped entry declared below. No
        // parameters are forwarded, so any parameters a caller gives to the root get are dropped
        // at this step.
        getDomainScope().get<T>(qualifier)
    }.also {
        // also only sequences the two registrations; its argument, the root definition, is not
        // used. The scope block declares the real definition under DomainLifecycleScope.
        scope(DomainLifecycleScope) {
            // scoped keeps one instance per open scope and builds it lazily on the first lookup.
            // The definition runs with the domain scope as receiver, so get() calls inside it
            // resolve through that scope.
            scoped(qualifier = qualifier, definition = definition)
        }
    }
}

/**
 * This works like domainScoped but also attaches an onClose callback to the scoped entry, so the
 * callback receives the held instance when the domain scope is closed. definition is not the last
 * parameter, so callers pass it by name, as the WebSocketManager entry does.
 */
private inline fun <reified T : Any> Module.domainScopedClosable(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>,
    noinline onClose: OnCloseCallback<T>
) {
    // This is the same forwarding root factory as in domainScoped. The callback is not attached
    // here, because a factory entry holds no instance that could be released.
    factory(
        qualifier = qualifier,
        override = override
    ) {
        // Like the lookup in domainScoped, this goes by type and qualifier only, and caller
        // parameters are dropped.
        getDomainScope().get<T>(qualifier)
    }.also {
        scope(DomainLifecycleScope) {
            // onClose is set on the scoped definition, so it fires for the instance that lived in
            // the scope being closed; the root factory is not involved.
            scoped(qualifier = qualifier, definition = definition).onClose(onClose)
        }
    }
}

/**
 * Each entry here is registered twice, once as a root factory and once as a scoped single, so
 * every type-and-qualifier pair must be unique in both places. The rule stated for Retrofit below
 * holds for every type. Definitions run lazily, so their order in this block does not set build
 * order; a dependency is resolved when the definition that needs it first runs.
 */
val domainLifecycleModule = module {
    // This is the one unqualified Retrofit of the scope, on the ChipK base URL. OkHttpClient and
    // Gson come from get() with the domain scope as receiver, so they are resolved through the
    // scope's lookup rather than defined in this block.
    domainScoped {
        provideRetrofit(get(), get())
    }
    // One unqualified Retrofit only: a second unqualified Retrofit definition would override this
    // one (DefinitionOverrideException). DataService builds its own Retrofit on dataServiceUrl.
    domainScoped {
        // Each service below resolves get<Retrofit>() inside the scope, so all of them share the
        // single Retrofit built above for as long as the scope lives. The registered type is
        // inferred from the provider's return type, here ChipKServiceV2, so changing a provider's
        // return type changes the key callers must use.
        provideChipKServiceV2(get())
    }
    domainScoped {
        // This is registered as WaveMonitor, the return type of provideWaveMonitor.
        provideWaveMonitor(get())
    }
    domainScoped {
        // This is registered as NotificationApi, so it is looked up by that type.
        provideNotification(get())
    }
    domainScoped {
        // This is registered as MobileService and shares the scope's Retrofit with the other
        // services.
        provideMobileService(get())
    }
    domainScoped {
        // This is registered as CustomGroupService. It is a separate entry from the
        // CustomGroupRepository and CustomGroupUseCase further down.
        provideCustomGroupService(get())
    }
    // The type is given explicitly because a definition object builds this service instead of a
    // provider from this file, so there is no return type to infer it from.
    domainScoped<DataService> { DataServiceDefinition(this, it) }
    domainScoped {
        // This is registered as TrialService.
        provideTrialService(get())
    }
    domainScoped {
        // This is registered as OceanService.
        provideOceanService(get())
    }
    domainScoped {
        // This is registered as PickStockSignalService, the provider's return type, so callers
        // look it up under that type.
        provideUserConditionService(get())
    }
    domainScoped {
        // This is registered as PriceMonitorService; it is a separate entry from the
        // PriceMonitorRepository and PriceMonitorUseCase below.
        providePriceMonitorService(get())
    }
    domainScoped {
        // This is registered as RelatedStockFetcher.
        provideRelatedStockFetcher(get())
    }
    domainScoped {
        // This is registered as TalkService, the return type of provideCmTalkService.
        provideCmTalkService(get())
    }
    domainScoped {
        // This is registered as BrokerDataTransmissionService.
        provideBrokerDataTransmissionService(get())
    }
    domainScoped {
        // This is registered as AdditionalInformationRevisitService. It is a separate entry from
        // the AdditionalInformationRevisitWeb entry further down.
        provideAdditionalInformationRevisitService(get())
    }
    domainScoped {
        // This is registered as NotificationBranchService, the return type of its provider.
        provideNotificationBrunchServiceRetrofit(get())
    }
    domainScoped {
        // This is registered as MinuteKService; the MinuteK repository and use case entries are
        // separate.
        provideMinuteKService(get())
    }
    //賺點
    domainScoped {
        // This is registered as LoginRewardService.
        provideLoginRewardServiceRetrofit(get())
    }
    domainScoped {
        // This is registered as ReferralRewardService.
        provideReferralService(get())
    }

    // Each qualified use case is built by its definition object, on the ChipKServiceV2 of this scope.
    domainScoped<SingleArticleUseCase>(qualifier = SingleArticleUseCaseV2) { SingleArticleV2UseCaseFactory(this, it) }
    // VolumeUseCase<*> is keyed by its class alone, because the reified type reduces to
    // VolumeUseCase::class. The type argument plays no part, so only the qualifier tells this
    // entry apart from the other VolumeUseCase entries, including the unqualified one near the
    // end.
    domainScoped<VolumeUseCase<*>>(qualifier = retailVolumeUseCase) { RetailVolumeUseCaseDefinition(this, it) }
    domainScoped<VolumeUseCase<*>>(qualifier = volumeDiffUseCase) { VolumeDiffUseCaseDefinition(this, it) }
    domainScoped<VolumeUseCase<*>>(qualifier = richManVolumeUseCase) { RichManVolumeUseCaseDefinition(this, it) }
    // FoundationUseCase has three qualified entries here and one unqualified entry further down. A
    // lookup without a qualifier gets the unqualified one, built by
    // ForeignInvestorsVolumeUseCaseDefinition.
    domainScoped<FoundationUseCase>(qualifier = investmentTrustVolumeUseCase) { KInvestmentTrustVolumeUseCaseDefinition(this, it) }
    domainScoped<FoundationUseCase>(qualifier = brokerVolumeUseCase) { BrokerVolumeUseCaseDefinition(this, it) }
    domainScoped<VolumeUseCase<*>>(qualifier = brokerHedgingVolumeUseCase) { BrokerHedgingVolumeUseCaseDefinition(this, it) }
    domainScoped<VolumeUseCase<*>>(qualifier = brokerSelfOwnVolumeUseCase) { BrokerSelfOwnVolumeUseCaseDefinition(this, it) }
    domainScoped<FoundationUseCase>(qualifier = institutionalInvestorsVolumeUseCase) { KInstitutionalInvestorsVolumeUseCaseDefinition(this, it) }
    // This FinancingShortSaleUseCase is qualified. The unqualified one of the same type is built
    // by FinancingUseCaseDefinition further down, and the two are separate instances.
    domainScoped<FinancingShortSaleUseCase>(qualifier = shortSaleUseCase) { ShortSaleUseCaseDefinition(this, it) }
    // For example, get<HoldingRateUseCase>(majorHoldingRateUseCase) returns this instance and
    // get<HoldingRateUseCase>(retailHoldingRateUseCase) returns the next one.
    // get<HoldingRateUseCase>() returns the one from EmployeeHoldingRateUseCaseDefinition.
    domainScoped<HoldingRateUseCase>(qualifier = majorHoldingRateUseCase) { MajorHoldingRateUseCaseDefinition(this, it) }
    domainScoped<HoldingRateUseCase>(qualifier = retailHoldingRateUseCase) { RetailHoldingRateUseCaseDefinition(this, it) }
    // MysteryBrokerVolumeUseCase has only this qualified entry, so a lookup of it must pass
    // mysteryBrokerVolumeUseCase.
    domainScoped<MysteryBrokerVolumeUseCase>(qualifier = mysteryBrokerVolumeUseCase) { MysteryBrokerVolumeUseCaseDefinition(this, it) }

    // The repositories and use cases of the screens, each built by its definition object in this
    // package and kept in the domain scope like the services above.
    domainScoped<AdditionalInformationRevisitWeb> { AdditionalInformationRevisitWebImplDefinition(this, it) }
    // Each definition object receives the domain scope and the parameters of the scope lookup.
    // Because the root factory forwards none, a caller cannot pass values into these constructions
    // through get.
    domainScoped<AfterhoursTradeDateRepository> { AfterhoursTradeDateRepositoryDefinition(this, it) }
    domainScoped<AllStockListRepository> { AllStockListRepositoryImplDefinition(this, it) }
    domainScoped<ArticleOperationRepository> { ArticleOperationRepositoryDefinition(this, it) }
    domainScoped<ArticleOperationUseCase> { ArticleOperationUseCaseDefinition(this, it) }
    domainScoped<BalanceRepository> { BalanceRepositoryDefinition(this, it) }
    domainScoped<BalanceUseCase> { BalanceUseCaseDefinition(this, it) }
    domainScoped<BasicInformationUseCase> { BasicInformationUseCaseFactory(this, it) }
    domainScoped<BlocklistUseCase> { BlocklistUseCaseImplDefinition(this, it) }
    domainScoped<BrokerIdMapUseCase> { BrokerIdMapUseCaseImplFactory(this, it) }
    domainScoped<BrokerTradeStockRepository> { BrokerTradeStockRepositoryDefinition(this, it) }
    domainScoped<BrokerTradeStockUseCase> { BrokerTradeStockUseCaseDefinition(this, it) }
    domainScoped<BrokerVolumeRepository> { BrokerVolumeRepositoryDefinition(this, it) }
    domainScoped<BrokerageBranchTradeHistoryUseCase> { BrokerageBranchTradeHistoryUseCaseFactory(this, it) }
    domainScoped<BrokerageRelationUseCase> { BrokerageRelationUseCaseDefinition(this, it) }
    domainScoped<BrokerageTradeStatisticUseCase> { BrokerageTradeStatisticUseCaseDefinition(this, it) }
    domainScoped<BrokerageTradeVolumesRepository> { BrokerageTradeVolumesRepositoryImplFactory(this, it) }
    domainScoped<BrokerageTradeVolumesUseCase> { BrokerageTradeVolumesUseCaseImplFactory(this, it) }
    domainScoped<CMTalkRepository> { CMTalkRepositoryDefinition(this, it) }
    domainScoped<CMTalkUseCase> { CMTalkUseCaseDefinition(this, it) }
    domainScoped<CashFlowRepository> { CashFlowRepositoryDefinition(this, it) }
    domainScoped<CashFlowUseCase> { CashFlowUseCaseDefinition(this, it) }
    domainScoped<ChannelBlockByUserRepository> { ChannelBlockByUserRepositoryImplDefinition(this, it) }
    domainScoped<ChannelBlockUserRepository> { ChannelBlockUserRepositoryDefinition(this, it) }
    domainScoped<ChannelOperationUseCase> { ChannelOperationUseCaseDefinition(this, it) }
    domainScoped<ChannelRepository> { ChannelRepositoryDefinition(this, it) }
    domainScoped<ChipDistributionRepository> { ChipDistributionRepositoryDefinition(this, it) }
    domainScoped<ChipStatisticUseCase> { ChipStatisticUseCaseDefinition(this, it) }
    domainScoped<CompanyCalendarRepository> { CompanyCalendarRepositoryImplDefinition(this, it) }
    domainScoped<CompanyCalendarUseCase> { CompanyCalendarUseCaseDefinition(this, it) }
    domainScoped<CostDataRepository> { CostDataRepositoryImplDefinition(this, it) }
    domainScoped<CostDataUseCase> { CostDataUseCaseDefinition(this, it) }
    domainScoped<CreateArticleRepository> { CreateArticleRepositoryDefinition(this, it) }
    domainScoped<CreateArticleUseCase> { CreateArticleUseCaseDefinition(this, it) }
    domainScoped<CustomGroupRepository> { CustomGroupRepositoryDefinition(this, it) }
    domainScoped<CustomGroupUseCase> { CustomGroupUseCaseDefinition(this, it) }
    domainScoped<DailyHeadlineRepository> { DailyHeadlineRepositoryFactory(this, it) }
    domainScoped<DayTradeVolumeUseCase> { DayTradeVolumeUseCaseDefinition(this, it) }
    domainScoped<DirectorAndSupervisorDetailRepository> { DirectorAndSupervisorDetailRepositoryDefinition(this, it) }
    domainScoped<DividendHistoryUseCase> { DividendHistoryUseCaseDefinition(this, it) }
    domainScoped<EarningPerShareRepository> { EarningPerShareRepositoryDefinition(this, it) }
    domainScoped<EarningPerShareUseCase> { EarningPerShareUseCaseDefinition(this, it) }
    domainScoped<FinancialRateRepository> { FinancialRateRepositoryDefinition(this, it) }
    domainScoped<FinancialRateUseCase> { FinancialRateUseCaseFactory(this, it) }
    domainScoped<FinancingShortSaleRepository> { FinancingShortSaleRepositoryDefinition(this, it) }
    // This is the unqualified FinancingShortSaleUseCase, the one a plain lookup returns; the
    // shortSaleUseCase entry above is a separate instance.
    domainScoped<FinancingShortSaleUseCase> { FinancingUseCaseDefinition(this, it) }
    domainScoped<ForeignExchangeInstantTickUseCase> { ForeignExchangeInstantTickUseCaseFactory(this, it) }
    domainScoped<ForumListRepository> { ForumListRepositoryDefinition(this, it) }
    domainScoped<ForumListUseCase> { ForumListUseCaseFactory(this, it) }
    domainScoped<FoundationRepository> { FoundationRepositoryDefinition(this, it) }
    // This is the unqualified FoundationUseCase. The three qualified FoundationUseCase entries
    // above do not replace it.
    domainScoped<FoundationUseCase> { ForeignInvestorsVolumeUseCaseDefinition(this, it) }
    domainScoped<FundHeldStockHistoryRepository> { FundHeldStockHistoryRepositoryImplDefinition(this, it) }
    domainScoped<FundHeldStockHistoryUseCase> { FundHeldStockHistoryUseCaseImplDefinition(this, it) }
    domainScoped<FundHeldStockListRepository> { FundHeldStockListRepositoryImplDefinition(this, it) }
    domainScoped<FundHeldStockListUseCase> { FundHeldStockListUseCaseImplDefinition(this, it) }
    domainScoped<FundNetAssetValueRepository> { FundNetAssetValueRepositoryImplDefinition(this, it) }
    domainScoped<FundNetAssetValueUseCase> { FundNetAssetValueUseCaseImplDefinition(this, it) }
    domainScoped<FundPerformanceRepository> { FundPerformanceRepositoryFactory(this, it) }
    domainScoped<FundPerformanceUseCase> { FundPerformanceUseCaseFactory(this, it) }
    domainScoped<FuturesKDataUseCase> { FuturesKDataUseCaseDefinition(this, it) }
    domainScoped<FuturesRepository> { FuturesRepositoryDefinition(this, it) }
    domainScoped<GetIndexCompositeUseCase> { GetIndexCompositeUseCaseDefinition(this, it) }
    domainScoped<GetInventoryInfoDriverRepository> { GetInventoryInfoDriverRepositoryDefinition(this, it) }
    domainScoped<GetProductUseCase> { GetProductUseCaseDefinition(this, it) }
    domainScoped<HoldingRateRepository> { HoldingRateRepositoryDefinition(this, it) }
    // This is the unqualified HoldingRateUseCase; the major and retail entries above stay separate
    // because of their qualifiers.
    domainScoped<HoldingRateUseCase> { EmployeeHoldingRateUseCaseDefinition(this, it) }
    domainScoped<ImportableBrokersRepository> { ImportableBrokersRepositoryDefinition(this, it) }
    domainScoped<ImportableBrokersUseCase> { ImportableBrokersUseCaseDefinition(this, it) }
    domainScoped<ImportantBrokerRepository> { ImportantBrokerRepositoryDefinition(this, it) }
    domainScoped<ImportantBrokerUseCase> { ImportantBrokerUseCaseDefinition(this, it) }
    domainScoped<IncomeRepository> { IncomeRepositoryDefinition(this, it) }
    domainScoped<IncomeUseCase> { IncomeUseCaseDefinition(this, it) }
    domainScoped<IndexBrokerHedgingVolumeRepository> { IndexBrokerHedgingVolumeRepositoryDefinition(this, it) }
    domainScoped<IndexBrokerHedgingVolumeUseCase> { IndexBrokerHedgingVolumeUseCaseDefinition(this, it) }
    domainScoped<IndexBrokerSelfOwnVolumeRepository> { IndexBrokerSelfOwnVolumeRepositoryDefinition(this, it) }
    domainScoped<IndexBrokerSelfOwnVolumeUseCase> { IndexBrokerSelfOwnVolumeUseCaseDefinition(this, it) }
    domainScoped<IndexBrokerVolumeRepository> { IndexBrokerVolumeRepositoryDefinition(this, it) }
    domainScoped<IndexBrokerVolumeUseCase> { IndexBrokerVolumeUseCaseDefinition(this, it) }
    domainScoped<IndexChipAnalysisUseCase> { IndexChipAnalysisUseCaseDefinition(this, it) }
    domainScoped<IndexCompositeRepository> { IndexCompositeRepositoryDefinition(this, it) }
    domainScoped<IndexGovernmentInvestUseCase> { IndexGovernmentInvestUseCaseFactory(this, it) }
    domainScoped<IndexInstitutionalInvestorsVolumeRepository> { IndexInstitutionalInvestorsVolumeRepositoryDefinition(this, it) }
    domainScoped<IndexInstitutionalInvestorsVolumeUseCase> { IndexInstitutionalInvestorsVolumeUseCaseDefinition(this, it) }
    domainScoped<IndexInvestmentTrustVolumeRepository> { IndexInvestmentTrustVolumeRepositoryFactory(this, it) }
    domainScoped<IndexInvestmentTrustVolumeUseCase> { IndexInvestmentTrustVolumeUseCaseDefinition(this, it) }
    domainScoped<IndexKDataUseCase> { IndexKDataUseCaseDefinition(this, it) }
    domainScoped<IndexRepository> { IndexRepositoryDefinition(this, it) }
    // The two InstantTickUseCase entries differ only in the qualifiers longPollingStockTick and
    // webSocketStockTick2. There is no unqualified InstantTickUseCase in this module, so a caller
    // must name one of the two.
    domainScoped<InstantTickUseCase>(qualifier = longPollingStockTick) { LongPollingInstantTickUseCaseDefinition(this, it) }
    domainScoped<InstantTickUseCase>(qualifier = webSocketStockTick2) { InstantTickUseCaseFactory(this, it) }
    domainScoped<InternationalIndexRepository> { InternationalIndexRepositoryDefinition(this, it) }
    domainScoped<InternationalIndexUseCase> { InternationalIndexUseCaseDefinition(this, it) }
    domainScoped<InventoryAssetUseCase> { InventoryAssetUseCaseDefinition(this, it) }
    domainScoped<InventoryListUseCase> { InventoryListUseCaseDefinition(this, it) }
    domainScoped<KDataRepository> { KDataRepositoryImplDefinition(this, it) }
    domainScoped<KDataUseCase> { KDataUseCaseImplDefinition(this, it) }
    domainScoped<KdRepository> { KdRepositoryImplDefinition(this, it) }
    domainScoped<KdUseCase> { KdUseCaseImplDefinition(this, it) }
    domainScoped<LeaderboardUseCase> { LeaderboardUseCaseDefinition(this, it) }
    domainScoped<LegalPersonUseCase> { LegalPersonUseCaseDefinition(this, it) }
    domainScoped<LegalTargetUseCase> { LegalTargetUseCaseDefinition(this, it) }
    domainScoped<LiveListUseCase> { LiveListUseCaseDefinition(this, it) }
    domainScoped<MacdRepository> { MacdRepositoryImplDefinition(this, it) }
    domainScoped<MacdUseCase> { MacdUseCaseImplDefinition(this, it) }
    domainScoped<MainForceVolumeRepository> { MainForceVolumeRepositoryImplFactory(this, it) }
    domainScoped<MainForceVolumeUseCase> { MainForceVolumeUseCaseImplFactory(this, it) }
    domainScoped<MajorVolumeAndDiffRepository> { MajorVolumeAndDiffRepositoryDefinition(this, it) }
    domainScoped<MarginTradeRepository> { MarginTradeRepositoryDefinition(this, it) }
    domainScoped<MarketClosureUseCase> { MarketClosureUseCaseDefinition(this, it) }
    domainScoped<MarketCompositeChangeRepository> { MarketCompositeChangeRepositoryDefinition(this, it) }
    domainScoped<MarketCompositeChangeUseCase> { MarketCompositeChangeUseCaseDefinition(this, it) }
    domainScoped<MasterBrokerRepository> { MasterBrokerRepositoryDefinition(this, it) }
    domainScoped<MasterBrokerUseCase> { MasterBrokerUseCaseDefinition(this, it) }
    domainScoped<MemberLoginRewardRepository> { MemberLoginRewardRepositoryDefinition(this, it) }
    domainScoped<MemberLoginRewardUseCase> { MemberLoginRewardUseCaseDefinition(this, it) }
    domainScoped<MinuteKDataUseCase> { MinuteKDataUseCaseImplDefinition(this, it) }
    domainScoped<MinuteKRepository> { MinuteKRepositoryImplDefinition(this, it) }
    domainScoped<MobileMediaRepository> { MobileMediaRepositoryDefinition(this, it) }
    domainScoped<MobileMediaUseCase> { MobileMediaUseCaseDefinition(this, it) }
    domainScoped<MysteryBrokerRepository> { MysteryBrokerRepositoryImplDefinition(this, it) }
    domainScoped<MysteryBrokerUseCase> { MysteryBrokerUseCaseImplDefinition(this, it) }
    domainScoped<MysteryBrokerVolumeRepository> { MysteryBrokerVolumeRepositoryImplDefinition(this, it) }
    domainScoped<NewsListUseCase> { NewsListUseCaseImplDefinition(this, it) }
    domainScoped<NoteUseCase> { NoteUseCaseFactory(this, it) }
    domainScoped<NotificationRepository> { NotificationRepositoryImplDefinition(this, it) }
    domainScoped<NotificationSettingsRepository> { NotificationSettingsRepositoryDefinition(this, it) }
    domainScoped<NotificationUseCase> { NotificationUseCaseImplDefinition(this, it) }
    domainScoped<OceanArticleRepository> { OceanArticleRepositoryImplProvider(this, it) }
    domainScoped<OceanArticleUseCase> { OceanArticleUseCaseImplProvider(this, it) }
    domainScoped<OddLotChartUseCase> { OddLotChartUseCaseDefinition(this, it) }
    domainScoped<OddLotCommodityRepository> { OddLotCommodityRepositoryImplProvider(this, it) }
    domainScoped<OddLotCommodityUseCase> { OddLotCommodityUseCaseImplProvider(this, it) }
    domainScoped<OddLotInstantRepository> { OddLotInstantRepositoryImplProvider(this, it) }
    domainScoped<OddLotInstantUseCase> { OddLotInstantUseCaseImplProvider(this, it) }
    domainScoped<OddLotMinuteAverageRepository> { OddLotMinuteAverageRepositoryDefinition(this, it) }
    domainScoped<OddLotMinuteTradeRepository> { OddLotMinuteTradeRepositoryDefinition(this, it) }
    domainScoped<OddLotPriceStatisticRepository> { OddLotPriceStatisticRepositoryImplProvider(this, it) }
    domainScoped<OddLotPriceStatisticUseCase> { OddLotPriceStatisticUseCaseImplProvider(this, it) }
    domainScoped<OddLotTradeRepository> { OddLotTradeRepositoryImplProvider(this, it) }
    domainScoped<OddLotUnexecutedOrderRepository> { OddLotUnexecutedOrderRepositoryImplProvider(this, it) }
    domainScoped<OddLotUnexecutedOrderUseCase> { OddLotUnexecutedOrderUseCaseImplProvider(this, it) }
    domainScoped<PopularStocksRepository> { PopularStocksRepositoryImplFactory(this, it) }
    domainScoped<PopularStocksUseCase> { PopularStocksUseCaseImplFactory(this, it) }
    domainScoped<PostAbilityUseCase> { PostAbilityUseCaseDefinition(this, it) }
    domainScoped<PostWhitelistUseCase> { PostWhitelistUseCaseDefinition(this, it) }
    domainScoped<PriceMonitorRepository> { PriceMonitorRepositoryDefinition(this, it) }
    domainScoped<PriceMonitorUseCase> { PriceMonitorUseCaseDefinition(this, it) }
    domainScoped<ProductInstantChartRepository> { ProductInstantChartRepositoryImplDefinition(this, it) }
    domainScoped<ProductInstantChartUseCase> { ProductInstantChartUseCaseDefinition(this, it) }
    domainScoped<ProfitRepository> { ProfitRepositoryImplDefinition(this, it) }
    domainScoped<ProfitUseCase> { ProfitUseCaseImplDefinition(this, it) }
    domainScoped<RealtimeChipConditionMonitorRepository> { RealtimeChipConditionMonitorRepositoryDefinition(this, it) }
    domainScoped<RealtimeChipConditionMonitorUseCase> { RealtimeChipConditionMonitorUseCaseDefinition(this, it) }
    domainScoped<RealtimeChipConditionRepository> { RealtimeChipConditionRepositoryWebSocketDefinition(this, it) }
    domainScoped<RealtimeChipConditionUseCase> { RealtimeChipConditionUseCaseDefinition(this, it) }
    domainScoped<ReceiveReferralRewardRepository> { ReceiveReferralRewardRepositoryFactory(this, it) }
    domainScoped<RecentPriceChangedRepository> { RecentPriceChangedRepositoryDefinition(this, it) }
    domainScoped<RecentPriceChangedUseCase> { RecentPriceChangedUseCaseFactory(this, it) }
    domainScoped<ReferralTimesRepository> { ReferralTimesRepositoryFactory(this, it) }
    domainScoped<RelatedStockUseCase> { RelatedStockUseCaseDefinition(this, it) }
    domainScoped<ReplyArticleRepository> { ReplyArticleRepositoryDefinition(this, it) }
    domainScoped<ReplyArticleUseCase> { ReplyArticleUseCaseDefinition(this, it) }
    domainScoped<ResearchReportUseCase> { ResearchReportUseCaseFactory(this, it) }
    domainScoped<RetailVolumeRepository> { RetailVolumeRepositoryDefinition(this, it) }
    domainScoped<ReturnOnEquityRepository> { ReturnOnEquityRepositoryDefinition(this, it) }
    domainScoped<ReturnOnEquityUseCase> { ReturnOnEquityUseCaseDefinition(this, it) }
    domainScoped<RetweetArticleWithTagsRepository> { RetweetArticleWithTagsRepositoryDefinition(this, it) }
    domainScoped<RevenueUseCase> { RevenueUseCaseDefinition(this, it) }
    domainScoped<RichManVolumeRepository> { RichManVolumeRepositoryDefinition(this, it) }
    domainScoped<RsaKeyRepository> { RsaKeyRepositoryDefinition(this, it) }
    domainScoped<RsaKeyUseCase> { RsaKeyUseCaseDefinition(this, it) }
    domainScoped<RsiRepository> { RsiRepositoryImplDefinition(this, it) }
    domainScoped<RsiUseCase> { RsiUseCaseImplDefinition(this, it) }
    domainScoped<SecuritiesLendingUseCase> { SecuritiesLendingUseCaseDefinition(this, it) }
    domainScoped<SecurityLendingSoldBalanceUseCase> { SecurityLendingSoldBalanceUseCaseDefinition(this, it) }
    domainScoped<SendUsSuggestionUseCase> { SendUsSuggestionUseCaseDefinition(this, it) }
    // This is the unqualified SingleArticleUseCase; the V2 one sits under SingleArticleUseCaseV2
    // above.
    domainScoped<SingleArticleUseCase> { SingleArticleUseCaseFactory(this, it) }
    domainScoped<SplitPriceVolumeRepository> { SplitPriceVolumeRepositoryFactory(this, it) }
    domainScoped<SplitPriceVolumeUseCase> { SplitPriceVolumeUseCaseFactory(this, it) }
    domainScoped<StockNameMappingUseCase> { StockNameMappingUseCaseDefinition(this, it) }
    domainScoped<StockProfileUseCase> { StockProfileUseCaseDefinition(this, it) }
    domainScoped<StockStatusRepository> { StockStatusRepositoryDefinition(this, it) }
    domainScoped<StockStatusUseCase> { StockStatusUseCaseDefinition(this, it) }
    domainScoped<TaiwanFuturesIndexRepository> { TaiwanFuturesIndexRepositoryDefinition(this, it) }
    domainScoped<TaiwanIndexUseCase> { TaiwanIndexUseCaseDefinition(this, it) }
    domainScoped<TaiwanStocksIndexRepository> { TaiwanStocksIndexRepositoryDefinition(this, it) }
    domainScoped<TradeDateUseCase> { TradeDateUseCaseDefinition(this, it) }
    domainScoped<TraderRepository> { TraderRepositoryDefinition(this, it) }
    domainScoped<TraderUseCase> { TraderUseCaseDefinition(this, it) }
    domainScoped<UsaPreviousPriceUseCase> { UsaPreviousPriceUseCaseFactory(this, it) }
    domainScoped<UserBonusRepository> { UserBonusRepositoryFactory(this, it) }
    domainScoped<UserBonusUseCase> { UserBonusUseCaseFactory(this, it) }
    domainScoped<UserModifyRepository> { UserModifyRepositoryDefinition(this, it) }
    domainScoped<UserProfileRepository> { UserProfileRepositoryFactory(this, it) }
    domainScoped<UserProfileUseCase> { UserProfileUseCaseFactory(this, it) }
    // This is the unqualified VolumeUseCase<*>, the one a lookup without a qualifier returns. The
    // qualified VolumeUseCase entries above are separate instances.
    domainScoped<VolumeUseCase<*>> { MajorVolumeUseCaseDefinition(this, it) }
    domainScoped<WinRateStatsUseCase> { WinRateStatsUseCaseDefinition(this, it) }
    // definition is passed by name because a trailing lambda would bind to onClose, the last
    // parameter. When closeDomainScope runs, WebSocketManagerReleaseCallback receives the manager
    // held by the closing scope, and the next lookup builds a new manager in the new scope.
    domainScopedClosable<WebSocketManager>(definition = { WebSocketManagerDefinition(this, it) }, onClose = WebSocketManagerReleaseCallback)
}

/**
 * Get domain scope
 * @return Scope
 */
internal fun getDomainScope(): Scope {
    // getOrCreateScope returns the open scope with this id or creates one. The first call after
    // start, or after closeDomainScope, therefore starts an empty scope, and each scoped entry is
    // built again on its first lookup. KoinContextHandler.get() requires a started Koin context.
    return KoinContextHandler.get()
        .getOrCreateScope(DomainLifecycleScopeId, DomainLifecycleScope)
}

/**
 * The domain scope under the name that the forwarders of this package read.
 */
internal val domainScope: Scope
    /**
     * JvmName is needed because the default getter name, getDomainScope, would clash on the JVM
     * with the function above. The getter calls getDomainScope on every read, so it never holds an
     * old scope; a read after closeDomainScope gets a new one.
     */
    @JvmName("domainScopeOfForwarders")
    get() = getDomainScope()

/**
 * Close domain scope
 */
fun closeDomainScope() {
    // getScopeOrNull makes this a no-op when no open scope has this id. Closing drops every scoped
    // instance and runs the onClose callbacks. The root factories stay registered, so objects are
    // rebuilt on the next lookup, while references taken before the close keep pointing at the old
    // instances.
    KoinContextHandler.get()
        .getScopeOrNull(DomainLifecycleScopeId)?.close()
}

/**
 * The base URL is read from SharedPreferencesManager once, when this Retrofit is built, so a later
 * change reaches the services only after closeDomainScope and a new lookup. The call adapter
 * subscribes calls on Schedulers.io(). Converter factories are asked in order; Gson answers for
 * every request and response body type, so EnumConverterFactory is reached only for conversions
 * Gson does not offer, such as string conversion of parameters.
 */
private fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson) = Retrofit.Builder()
    .baseUrl(SharedPreferencesManager.getInstance().chipKServerTemplate)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addConverterFactory(EnumConverterFactory())
    .client(okHttpClient)
    .build()

/**
 * This has the same setup as provideRetrofit, but the client is a copy made with newBuilder plus a
 * ModifyDomainInterceptor built from setting. The client passed in is left unchanged, and the copy
 * shares its connection pool and dispatcher.
 */
private fun provideBackend2Retrofit(okHttpClient: OkHttpClient, gson: Gson, setting: Setting) =
    Retrofit.Builder()
        .baseUrl(SharedPreferencesManager.getInstance().chipKServerTemplate)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addConverterFactory(EnumConverterFactory())
        .client(
            okHttpClient.newBuilder()
                .addInterceptor(ModifyDomainInterceptor(setting))
                .build()
        )
        .build()

/**
 * This is like provideRetrofit but uses dataServiceUrl, also read only at build time. It is
 * internal, so code outside this file in the same module can build the Retrofit that DataService
 * uses.
 */
internal fun provideDataServiceRetrofit(okHttpClient: OkHttpClient, gson: Gson) = Retrofit.Builder()
    .baseUrl(SharedPreferencesManager.getInstance().dataServiceUrl)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addConverterFactory(EnumConverterFactory())
    .client(okHttpClient)
    .build()

/**
 * Retrofit.create returns a proxy of the interface, and the declared return type of each provider
 * is the key it is registered under in the module.
 */
private fun provideChipKServiceV2(retrofit: Retrofit) =
    retrofit.create(ChipKServiceV2::class.java)

/**
 * This result is registered as WaveMonitor.
 */
private fun provideWaveMonitor(retrofit: Retrofit) =
    retrofit.create(WaveMonitor::class.java)

private fun provideNotification(retrofit: Retrofit) =
    retrofit.create(NotificationApi::class.java)

/**
 * This result is registered as MobileService.
 */
private fun provideMobileService(retrofit: Retrofit) =
    retrofit.create(MobileService::class.java)

private fun provideCustomGroupService(retrofit: Retrofit) =
    retrofit.create(CustomGroupService::class.java)

/**
 * It is internal, unlike the other service providers, so it can be called from outside this file.
 * The module block itself builds DataService through DataServiceDefinition.
 */
internal fun provideDataService(retrofit: Retrofit) =
    retrofit.create(DataService::class.java)

private fun provideTrialService(retrofit: Retrofit) =
    retrofit.create(TrialService::class.java)

private fun provideOceanService(retrofit: Retrofit) =
    retrofit.create(OceanService::class.java)

/**
 * This returns PickStockSignalService, so that is the type under which the module entry is found.
 */
private fun provideUserConditionService(retrofit: Retrofit) =
    retrofit.create(PickStockSignalService::class.java)

private fun providePriceMonitorService(retrofit: Retrofit) =
    retrofit.create(PriceMonitorService::class.java)

private fun provideRelatedStockFetcher(retrofit: Retrofit) =
    retrofit.create(RelatedStockFetcher::class.java)

/**
 * This returns TalkService, the type its module entry is registered under.
 */
private fun provideCmTalkService(retrofit: Retrofit) =
    retrofit.create(TalkService::class.java)

private fun provideBrokerDataTransmissionService(retrofit: Retrofit) =
    retrofit.create(BrokerDataTransmissionService::class.java)

private fun provideAdditionalInformationRevisitService(retrofit: Retrofit) =
    retrofit.create(AdditionalInformationRevisitService::class.java)

/**
 * This returns NotificationBranchService, the type its module entry is registered under.
 */
private fun provideNotificationBrunchServiceRetrofit(retrofit: Retrofit) =
    retrofit.create(NotificationBranchService::class.java)

private fun provideMinuteKService(retrofit: Retrofit) =
    retrofit.create(MinuteKService::class.java)

/**
 * This returns LoginRewardService, the key of its module entry.
 */
private fun provideLoginRewardServiceRetrofit(retrofit: Retrofit) =
    retrofit.create(LoginRewardService::class.java)

/**
 * This returns ReferralRewardService, built on the same shared Retrofit as the other services.
 */
private fun provideReferralService(retrofit: Retrofit) =
    retrofit.create(ReferralRewardService::class.java)
