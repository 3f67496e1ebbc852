/*
 * Koin definition that creates a RichManVolumeRepositoryImpl from the scope's MobileService,
 * DiskCache and User; like the foundation repository, it takes MobileService and not
 * ChipKServiceV2.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.richmanvolume.RichManVolumeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RichManVolumeRepositoryDefinition :
	Function2<Scope, DefinitionParameters, RichManVolumeRepositoryImpl> {
	/**
	 * The parameters are unused.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): RichManVolumeRepositoryImpl =
		RichManVolumeRepositoryImpl(
			scope.get<com.privovio.mobilebackend.mobileService.MobileService>(),
			scope.get<module.cache.DiskCache>(),
			scope.get<com.privovio.chipk.internal.User>()
		)
}
