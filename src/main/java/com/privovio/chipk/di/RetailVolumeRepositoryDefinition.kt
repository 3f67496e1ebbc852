/*
 * Koin definition that builds a RetailVolumeRepositoryImpl from the ChipKServiceV2, DiskCache and
 * User resolved in the scope, the same three dependencies the major-volume repository takes.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.retailvolume.RetailVolumeRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RetailVolumeRepositoryDefinition :
	Function2<Scope, DefinitionParameters, RetailVolumeRepositoryImpl> {
	/**
	 * The definition parameters are ignored, and each call builds a new repository.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): RetailVolumeRepositoryImpl =
		RetailVolumeRepositoryImpl(
			scope.get<com.privovio.mobilebackend.chipkservice.ChipKServiceV2>(),
			scope.get<module.cache.DiskCache>(),
			scope.get<com.privovio.chipk.internal.User>()
		)
}
