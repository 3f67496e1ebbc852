/*
 * Creates an EmployeeHoldingRateUseCase whose only dependency, a HoldingRateRepository, is
 * resolved from the Koin scope passed in.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.holdingrate.HoldingRateRepository
import module.usecase.kchart.subchart.holdingrate.EmployeeHoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 員工控盤率 useCase definition
 */
internal object EmployeeHoldingRateUseCaseDefinition :
    Function2<Scope, DefinitionParameters, EmployeeHoldingRateUseCase> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): EmployeeHoldingRateUseCase {
        // Resolved by type alone, the same way the major and retail holding-rate definitions in
        // this package request their repository.
        val holdingRateRepository = scope.get<HoldingRateRepository>()
        return EmployeeHoldingRateUseCase(
            holdingRateRepository = holdingRateRepository
        )
    }
}
