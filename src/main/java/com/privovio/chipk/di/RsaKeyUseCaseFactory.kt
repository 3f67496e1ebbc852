package com.privovio.chipk.di

import module.usecase.inventory.RsaKeyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores both arguments and fetches the use case from the domain scope by
 * type and qualifier.
 */
internal class RsaKeyUseCaseFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> RsaKeyUseCase {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): RsaKeyUseCase = getDomainScope().get(RsaKeyUseCase::class, qualifier, null)
}
