package com.privovio.chipk.di

import module.usecase.indexcomposite.GetIndexCompositeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores the calling scope and its parameters; lookup goes by type and the
 * given qualifier, which may be null.
 */
internal class GetIndexCompositeUseCaseFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> GetIndexCompositeUseCase {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): GetIndexCompositeUseCase = getDomainScope().get(GetIndexCompositeUseCase::class, qualifier, null)
}
