/*
 * Koin definition that wraps the scope's RetailVolumeRepository in a new RetailVolumeUseCase.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.RetailVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RetailVolumeUseCaseDefinition :
	Function2<Scope, DefinitionParameters, RetailVolumeUseCase> {
	/**
	 * Resolution fails with a Koin exception if no RetailVolumeRepository is bound in the scope.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): RetailVolumeUseCase =
		RetailVolumeUseCase(
			scope.get<module.repository.kchart.subchart.retailvolume.RetailVolumeRepository>()
		)
}
