/*
 * Builds the MajorHoldingRateUseCase from a HoldingRateRepository resolved in the passed Koin
 * scope.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.holdingrate.HoldingRateRepository
import module.usecase.kchart.subchart.holdingrate.MajorHoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 大戶控盤率 useCase
 */
internal object MajorHoldingRateUseCaseDefinition :
    Function2<Scope, DefinitionParameters, MajorHoldingRateUseCase> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MajorHoldingRateUseCase {
        // Uses the same unqualified HoldingRateRepository lookup as the employee and retail
        // holding-rate definitions, so all three use cases read from whatever that binding yields.
        val repository = scope.get<HoldingRateRepository>()
        return MajorHoldingRateUseCase(holdingRateRepository = repository)
    }
}
