package com.privovio.chipk.di

import com.privovio.chipk.model.remoteconfig.RemoteConfigUseCase
import com.privovio.chipk.screen.mainpage.media.MediaMemoryCache
import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertMessageSource
import com.privovio.mobilebackend.inventorywebsocket.InventoryWebSocketSignal
import module.limitevent.RedEnvelope
import module.limitevent.RegisterFreeTrial
import module.limitevent.YearEndVipActivity
import module.repository.inventory.InventoryHttpSignal
import module.repository.inventory.InventoryRepository
import module.repository.note.ReadNoteRepository
import module.usecase.admob.AdUseCase
import module.usecase.appvisit.AppVisitUseCase
import module.usecase.channel.ChannelListUseCase
import module.usecase.forum.emailwithelist.EmailWhitelistUseCase
import module.usecase.instanttick.InstantTickUseCase
import module.usecase.inventory.InventoryDiffUseCase
import module.usecase.inventory.InventoryEncryption
import module.usecase.logout.LogoutUseCase
import module.usecase.oddlot.trade.OddLotTradeUseCase
import module.usecase.rating.AppRatingUseCase
import org.koin.dsl.module

/**
 * Koin module for use cases and repositories. Each binding calls a create function with the Koin
 * scope as receiver, so a create function can resolve its own dependencies with get().
 */
val useCaseModule = module {
    single<LogoutUseCase> { createLogoutUseCase() }

    single<RegisterFreeTrial> { createRegisterFreeTrial() }
    single<YearEndVipActivity> { createYearEndVipActivity() }
    single<RedEnvelope> { createRedEnvelope() }

    // factory bindings build a new instance on every injection. Nothing held in one of these is
    // shared between the screens that inject it.
    factory<InventoryHttpSignal> { createInventoryHttpSignal() }
    factory<InventoryWebSocketSignal> { createInventoryWebSocketSignal() }
    factory<InventoryRepository> { createInventoryRepository() }
    factory<InventoryDiffUseCase> { createInventoryDiffUseCase() }
    // single bindings are created lazily on first request and then shared by every caller for the
    // life of the Koin context.
    single<InventoryEncryption> { createInventoryEncryption() }
    single<BrokerAlertMessageSource> { createBrokerAlertMessageSource() }
    // Registered only under customGroupInstantTick. Injecting InstantTickUseCase without that
    // qualifier finds no definition and fails at resolution time.
    factory<InstantTickUseCase>(qualifier = customGroupInstantTick) { createInstantTickUseCase() }
    factory<ChannelListUseCase> { createChannelListUseCase() }

    single<AppVisitUseCase> { createAppVisitUseCase() }
    single<AppRatingUseCase> { createAppRatingUseCase() }
    single<RemoteConfigUseCase> { createRemoteConfigUseCase() }
    factory<OddLotTradeUseCase> { createOddLotTradeUseCase() }
    single<AdUseCase> { createAdUseCase() }
    single<EmailWhitelistUseCase> { createEmailWhitelistUseCase() }
    single<MediaMemoryCache> { createMediaMemoryCache() }
    single<ReadNoteRepository> { createReadNoteRepository() }
}
