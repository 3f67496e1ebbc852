/*
 * Creates a RetailHoldingRateUseCase wired to a HoldingRateRepository fetched from the given Koin
 * scope.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.holdingrate.HoldingRateRepository
import module.usecase.kchart.subchart.holdingrate.RetailHoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 散戶控盤率 useCase
 */
internal object RetailHoldingRateUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RetailHoldingRateUseCase> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RetailHoldingRateUseCase {
        // One HoldingRateRepository type serves the retail, major and employee use cases. Each
        // definition resolves it on its own, and whether they share an instance depends on how
        // that repository is registered.
        val holdingRateRepository = scope.get<HoldingRateRepository>()
        return RetailHoldingRateUseCase(
            holdingRateRepository = holdingRateRepository
        )
    }
}
