/*
 * Koin definition that builds a ForeignInvestorsVolumeUseCase from the scope's
 * FoundationRepository, the same dependency the broker and investment-trust volume use cases take.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.foundation.ForeignInvestorsVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForeignInvestorsVolumeUseCaseDefinition :
	Function2<Scope, DefinitionParameters, ForeignInvestorsVolumeUseCase> {
	/**
	 * The parameters are not read.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): ForeignInvestorsVolumeUseCase =
		ForeignInvestorsVolumeUseCase(
			scope.get<module.repository.kchart.subchart.fundation.FoundationRepository>()
		)
}
