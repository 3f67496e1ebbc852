/*
 * Declares the Koin bindings through which the app obtains use cases, repositories and inventory
 * signals by type. Construction is delegated elsewhere, so the code here only fixes each lifetime.
 * A single yields one shared instance per Koin container, built on first request, while a factory
 * builds a fresh instance on every lookup. With JvmMultifileClass, these top-level declarations
 * join the Java facade class ModuleKt along with any other file that has the same JvmName.
 */
@file:JvmName("ModuleKt")
@file:JvmMultifileClass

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
 * Koin module for use cases and repositories. Each binding hands its scope and parameters to the
 * definition object of the same name in this package, which resolves its own dependencies with get().
 */
val useCaseModule = module {
    single<LogoutUseCase> { LogoutUseCaseDefinition(this, it) }

    single<RegisterFreeTrial> { RegisterFreeTrialFactory(this, it) }
    single<YearEndVipActivity> { YearEndVipActivityFactory(this, it) }
    single<RedEnvelope> { RedEnvelopeFactory(this, it) }

    // The inventory signal, repository and diff bindings are factories, so each injection site
    // gets its own instance with no shared state. InventoryEncryption is a single, so one instance
    // is reused by all of them.
    factory<InventoryHttpSignal> { InventoryHttpSignalFactory(this, it) }
    factory<InventoryWebSocketSignal> { InventoryWebSocketSignalFactory(this, it) }
    factory<InventoryRepository> { InventoryRepositoryFactory(this, it) }
    factory<InventoryDiffUseCase> { InventoryDiffUseCaseFactory(this, it) }
    single<InventoryEncryption> { InventoryEncryptionFactory(this, it) }
    single<BrokerAlertMessageSource> { BrokerAlertMessageSourceDefinition(this, it) }
    // This binding is registered only under the customGroupInstantTick qualifier, so callers must
    // pass that qualifier. An unqualified get<InstantTickUseCase>() finds no definition in this
    // module.
    factory<InstantTickUseCase>(qualifier = customGroupInstantTick) { InstantTickUseCaseDefinition(this, it) }
    factory<ChannelListUseCase> { ChannelListUseCaseImplDefinition(this, it) }

    single<AppVisitUseCase> { AppVisitUseCaseImplDefinition(this, it) }
    single<AppRatingUseCase> { AppRatingUseCaseFactory(this, it) }
    single<RemoteConfigUseCase> { RemoteConfigUseCaseFactory(this, it) }
    // OddLotTradeUseCase is a factory among singles, so each caller receives a new instance.
    factory<OddLotTradeUseCase> { OddLotTradeUseCaseFactory(this, it) }
    single<AdUseCase> { AdUseCaseFactory(this, it) }
    single<EmailWhitelistUseCase> { EmailWhitelistUseCaseFactory(this, it) }
    single<MediaMemoryCache> { MediaMemoryCacheFactory(this, it) }
    single<ReadNoteRepository> { ReadNoteRepositoryFactory(this, it) }
}
