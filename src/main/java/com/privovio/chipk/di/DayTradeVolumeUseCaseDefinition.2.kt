/*
 * Creates the day-trade volume use case from whatever MarginTradeRepository the Koin scope
 * provides, so day-trade figures come through the same repository type the securities-lending
 * balance factory uses.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.margintrade.MarginTradeRepository
import module.usecase.kchart.subchart.daytradevolume.DayTradeVolumeUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 當日沖銷交易量Usecase
 */
internal object DayTradeVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, DayTradeVolumeUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DayTradeVolumeUseCaseImpl {
        val repository: MarginTradeRepository = scope.get()
        return DayTradeVolumeUseCaseImpl(repository)
    }
}
