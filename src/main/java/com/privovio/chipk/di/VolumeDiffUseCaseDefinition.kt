/*
 * Koin definition that builds a VolumeDiffUseCase from the scope's MajorVolumeAndDiffRepository,
 * the dependency that MajorVolumeUseCase also takes.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeDiffUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VolumeDiffUseCaseDefinition :
	Function2<Scope, DefinitionParameters, VolumeDiffUseCase> {
	/**
	 * The parameters are ignored, and each call constructs a new use case.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): VolumeDiffUseCase =
		VolumeDiffUseCase(
			scope.get<module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepository>()
		)
}
