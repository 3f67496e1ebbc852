/*
 * Koin definition that creates a MajorVolumeUseCase over the MajorVolumeAndDiffRepository from the
 * scope, the same repository type that VolumeDiffUseCase depends on.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.MajorVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MajorVolumeUseCaseDefinition :
	Function2<Scope, DefinitionParameters, MajorVolumeUseCase> {
	/**
	 * The parameters are unused.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): MajorVolumeUseCase =
		MajorVolumeUseCase(
			scope.get<module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository>()
		)
}
