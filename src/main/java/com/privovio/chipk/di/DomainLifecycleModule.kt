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
import org.koin.core.definition.onClose
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

private const val DomainLifecycleScopeId = "ConfigLifecycleScopeId"
internal val DomainLifecycleScope = named(DomainLifecycleScopeId)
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
    // The root factory holds no instance itself; each lookup is forwarded to the domain scope, so
    // callers share one object until the scope is closed and get a fresh one afterwards.
    factory(
        qualifier = qualifier,
        override = override
    ) {
        // The same qualifier has to be used here and in the scoped definition below, otherwise the
        // forwarded lookup would not find the scoped single.
        getDomainScope().get<T>(qualifier)
    }.also {
        // The actual definition lives only inside the domain scope, so its lifetime ends with
        // closeDomainScope rather than with the application.
        scope(DomainLifecycleScope) {
            scoped(qualifier = qualifier, definition = definition)
        }
    }
}

/**
 * Same forwarding as domainScoped, but the scoped instance also gets a callback that runs when the
 * domain scope closes.
 */
private inline fun <reified T : Any> Module.domainScopedClosable(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>,
    noinline onClose: OnCloseCallback<T>
) {
    factory(
        qualifier = qualifier,
        override = override
    ) {
        getDomainScope().get<T>(qualifier)
    }.also {
        scope(DomainLifecycleScope) {
            // The onClose callback is attached to the scoped definition, not the root factory,
            // because only the scoped instance is cached and released.
            scoped(qualifier = qualifier, definition = definition).onClose(onClose)
        }
    }
}

/**
 * Every definition here is rebuilt after the domain scope is closed, so base URLs read from
 * SharedPreferencesManager at build time take effect on the next lookup.
 */
val domainLifecycleModule = module {
    domainScoped {
        provideRetrofit(get(), get())
    }
    domainScoped {
        provideBackend2Retrofit(get(), get(), get())
    }
    domainScoped {
        provideDataServiceRetrofit(get(), get())
    }
    domainScoped {
        provideChipKServiceV2(get())
    }
    domainScoped {
        provideWaveMonitor(get())
    }
    domainScoped {
        provideNotification(get())
    }
    domainScoped {
        provideMobileService(get())
    }
    domainScoped {
        provideCustomGroupService(get())
    }
    domainScoped {
        provideDataService(get())
    }
    domainScoped {
        provideTrialService(get())
    }
    domainScoped {
        provideOceanService(get())
    }
    domainScoped {
        provideUserConditionService(get())
    }
    domainScoped {
        providePriceMonitorService(get())
    }
    domainScoped {
        provideRelatedStockFetcher(get())
    }
    domainScoped {
        provideCmTalkService(get())
    }
    domainScoped {
        provideBrokerDataTransmissionService(get())
    }
    domainScoped(giftUseCase) {
        // This Retrofit is looked up by the giftServiceRetrofit qualifier rather than the
        // unqualified Retrofit used by the other services.
        val retrofit = get<Retrofit>(giftServiceRetrofit)
        retrofit.create(GiftService::class.java).let { giftService ->
            GiftRepositoryImpl(giftService)
        }
    }
    domainScoped {
        provideAdditionalInformationRevisitService(get())
    }
    domainScoped {
        provideNotificationBrunchServiceRetrofit(get())
    }
    domainScoped {
        provideMinuteKService(get())
    }
    //賺點
    domainScoped {
        provideLoginRewardServiceRetrofit(get())
    }
    domainScoped {
        provideReferralService(get())
    }

    domainScoped(qualifier = SingleArticleUseCaseV2) {
        // Each use case below calls create on the Retrofit it gets, so it works with its own
        // service proxy rather than the scoped ChipKServiceV2 definition.
        val chipK = get<Retrofit>().create(ChipKServiceV2::class.java)
        val customGroupService = get<Retrofit>().create(CustomGroupService::class.java)
        InfoUseCaseImpl(chipKService = chipK, customGroupService = customGroupService)
    }
    domainScoped(qualifier = retailVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        RetailVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = volumeDiffUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        VolumeDiffUseCaseImpl(apiService)
    }
    domainScoped(qualifier = richManVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        RichManVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = investmentTrustVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        InvestmentTrustVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = brokerVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        BrokerVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = brokerHedgingVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        BrokerHedgingVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = brokerSelfOwnVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        BrokerSelfOwnVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = institutionalInvestorsVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        InstitutionalInvestorsVolumeUseCaseImpl(apiService)
    }
    domainScoped(qualifier = shortSaleUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        ShortSaleUseCaseImpl(apiService)
    }
    domainScoped(qualifier = majorHoldingRateUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        MajorHoldingRateUseCaseImpl(apiService)
    }
    domainScoped(qualifier = retailHoldingRateUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        RetailHoldingRateUseCaseImpl(apiService)
    }
    domainScoped(qualifier = mysteryBrokerVolumeUseCase) {
        val apiService = get<Retrofit>().create(ChipKServiceV2::class.java)
        MysteryBrokerVolumeUseCaseImpl(apiService)
    }
    // The Retrofit for this use case is built inline and does not include EnumConverterFactory,
    // unlike the provide functions below.
    domainScopedClosable(
        qualifier = targetWeightUseCase,
        definition = {
            val investmentScheduleService: InvestmentScheduleService =
                Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(GsonConverterFactory.create(get()))
                    .baseUrl(SharedPreferencesManager.getInstance().chipKServerTemplate)
                    .client(get())
                    .build()
                    .create(InvestmentScheduleService::class.java)
            TargetWeightUseCase(investmentScheduleService)
        },
        onClose = {
            it?.clear()
        }
    )
}

/**
 * Get domain scope
 * @return Scope
 */
internal fun getDomainScope(): Scope {
    // Creates the scope on first use, so the first lookup after closeDomainScope starts a new
    // scope with new instances.
    return KoinContextHandler.get()
        .getOrCreateScope(DomainLifecycleScopeId, DomainLifecycleScope)
}

/**
 * Close domain scope
 */
fun closeDomainScope() {
    // Does nothing if no domain scope exists yet, so calling it more than once is harmless.
    KoinContextHandler.get()
        .getScopeOrNull(DomainLifecycleScopeId)?.close()
}

/**
 * The base URL comes from SharedPreferencesManager at build time and stays fixed for the life of
 * this scoped instance.
 */
private fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson) = Retrofit.Builder()
    .baseUrl(SharedPreferencesManager.getInstance().chipKServerTemplate)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addConverterFactory(EnumConverterFactory())
    .client(okHttpClient)
    .build()

/**
 * Shares the base URL and converters of provideRetrofit but sends requests through
 * ModifyDomainInterceptor built from the given Setting.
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
 * Same setup as provideRetrofit except that the base URL is dataServiceUrl instead of the chipK
 * server template.
 */
private fun provideDataServiceRetrofit(okHttpClient: OkHttpClient, gson: Gson) = Retrofit.Builder()
    .baseUrl(SharedPreferencesManager.getInstance().dataServiceUrl)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addConverterFactory(EnumConverterFactory())
    .client(okHttpClient)
    .build()

private fun provideChipKServiceV2(retrofit: Retrofit) =
    retrofit.create(ChipKServiceV2::class.java)

private fun provideWaveMonitor(retrofit: Retrofit) =
    retrofit.create(WaveMonitor::class.java)

private fun provideNotification(retrofit: Retrofit) =
    retrofit.create(NotificationApi::class.java)

private fun provideMobileService(retrofit: Retrofit) =
    retrofit.create(MobileService::class.java)

private fun provideCustomGroupService(retrofit: Retrofit) =
    retrofit.create(CustomGroupService::class.java)

private fun provideDataService(retrofit: Retrofit) =
    retrofit.create(DataService::class.java)

private fun provideTrialService(retrofit: Retrofit) =
    retrofit.create(TrialService::class.java)

private fun provideOceanService(retrofit: Retrofit) =
    retrofit.create(OceanService::class.java)

private fun provideUserConditionService(retrofit: Retrofit) =
    retrofit.create(PickStockSignalService::class.java)

private fun providePriceMonitorService(retrofit: Retrofit) =
    retrofit.create(PriceMonitorService::class.java)

private fun provideRelatedStockFetcher(retrofit: Retrofit) =
    retrofit.create(RelatedStockFetcher::class.java)

private fun provideCmTalkService(retrofit: Retrofit) =
    retrofit.create(TalkService::class.java)

private fun provideBrokerDataTransmissionService(retrofit: Retrofit) =
    retrofit.create(BrokerDataTransmissionService::class.java)

private fun provideAdditionalInformationRevisitService(retrofit: Retrofit) =
    retrofit.create(AdditionalInformationRevisitService::class.java)

private fun provideNotificationBrunchServiceRetrofit(retrofit: Retrofit) =
    retrofit.create(NotificationBranchService::class.java)

private fun provideMinuteKService(retrofit: Retrofit) =
    retrofit.create(MinuteKService::class.java)

private fun provideLoginRewardServiceRetrofit(retrofit: Retrofit) =
    retrofit.create(LoginRewardService::class.java)

private fun provideReferralService(retrofit: Retrofit) =
    retrofit.create(ReferralRewardService::class.java)
