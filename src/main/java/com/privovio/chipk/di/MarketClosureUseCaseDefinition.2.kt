/*
 * Creates the trading-day check use case. Unlike the other factories, it builds its
 * MarketClosureRepositoryImpl inline from the scope's MobileService and DiskCache instead of
 * resolving a repository from Koin.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.marketclosure.MarketClosureRepository
import module.repository.marketclosure.MarketClosureRepositoryImpl
import module.usecase.marketclosure.MarketClosureUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 判斷每天是否為證交日Usecase
 */
internal object MarketClosureUseCaseDefinition : Function2<Scope, DefinitionParameters, MarketClosureUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketClosureUseCaseImpl {
        val mobileService: MobileService = scope.get()
        val diskCache: DiskCache = scope.get()
        // Because the repository is built inline, each use case created here gets its own
        // repository instance, and no User is passed to it.
        val repository: MarketClosureRepository = MarketClosureRepositoryImpl(
            mobileService, diskCache
        )
        return MarketClosureUseCaseImpl(repository)
    }
}
