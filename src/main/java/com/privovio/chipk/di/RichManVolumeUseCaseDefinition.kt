/*
 * Koin definition that produces a RichManVolumeUseCase backed by the RichManVolumeRepository
 * resolved from the scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.RichManVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RichManVolumeUseCaseDefinition :
	Function2<Scope, DefinitionParameters, RichManVolumeUseCase> {
	/**
	 * The parameters argument is not read, and each call constructs a new use case.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): RichManVolumeUseCase =
		RichManVolumeUseCase(
			scope.get<module.repository.kchart.subchart.richmanvolume.RichManVolumeRepository>()
		)
}
