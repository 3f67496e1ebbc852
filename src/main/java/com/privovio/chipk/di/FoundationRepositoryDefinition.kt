/*
 * Koin definition that creates a FoundationRepositoryImpl from the MobileService, DiskCache and
 * User resolved in the scope.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.fundation.FoundationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FoundationRepositoryDefinition :
	Function2<Scope, DefinitionParameters, FoundationRepositoryImpl> {
	/**
	 * Dependencies are resolved in argument order; if any of them has no binding in the scope,
	 * Koin throws and no repository is built.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): FoundationRepositoryImpl =
		FoundationRepositoryImpl(
			scope.get<com.privovio.mobilebackend.mobileService.MobileService>(),
			scope.get<module.cache.DiskCache>(),
			scope.get<com.privovio.chipk.internal.User>()
		)
}
