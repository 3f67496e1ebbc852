/*
 * Koin definition that builds a KInvestmentTrustVolumeUseCase around the FoundationRepository
 * resolved from the scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.foundation.KInvestmentTrustVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KInvestmentTrustVolumeUseCaseDefinition :
	Function2<Scope, DefinitionParameters, KInvestmentTrustVolumeUseCase> {
	/**
	 * The parameters argument is unused, so callers cannot pass in a different repository.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): KInvestmentTrustVolumeUseCase =
		KInvestmentTrustVolumeUseCase(
			scope.get<module.repository.kchart.subchart.fundation.FoundationRepository>()
		)
}
