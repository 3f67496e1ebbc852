/*
 * Koin definition that constructs a BrokerVolumeUseCase around the FoundationRepository resolved
 * from the scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.foundation.BrokerVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerVolumeUseCaseDefinition :
	Function2<Scope, DefinitionParameters, BrokerVolumeUseCase> {
	/**
	 * The parameters are unused, and each call creates a new use case.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerVolumeUseCase =
		BrokerVolumeUseCase(
			scope.get<module.repository.kchart.subchart.fundation.FoundationRepository>()
		)
}
