/*
 * Koin definition that constructs a MajorVolumeAndDiffRepositoryImpl from the scope's
 * ChipKServiceV2, DiskCache and User; unlike the foundation repository, it takes ChipKServiceV2
 * rather than MobileService.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.majorvolumeanddiff.MajorVolumeAndDiffRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MajorVolumeAndDiffRepositoryDefinition :
	Function2<Scope, DefinitionParameters, MajorVolumeAndDiffRepositoryImpl> {
	/**
	 * The parameters are ignored, and every invocation yields a fresh instance.
	 */
	override fun invoke(
		scope: Scope,
		parameters: DefinitionParameters
	): MajorVolumeAndDiffRepositoryImpl =
		MajorVolumeAndDiffRepositoryImpl(
			scope.get<com.privovio.mobilebackend.chipkservice.ChipKServiceV2>(),
			scope.get<module.cache.DiskCache>(),
			scope.get<com.privovio.chipk.internal.User>()
		)
}
