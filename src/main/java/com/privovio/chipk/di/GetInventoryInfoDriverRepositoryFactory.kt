package com.privovio.chipk.di

import module.repository.inventory.GetInventoryInfoDriverRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Factory whose scope and parameters are unused; resolution depends only on the domain scope, type
 * and the optional qualifier.
 */
internal class GetInventoryInfoDriverRepositoryFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> GetInventoryInfoDriverRepository {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): GetInventoryInfoDriverRepository = getDomainScope().get(GetInventoryInfoDriverRepository::class, qualifier, null)
}
