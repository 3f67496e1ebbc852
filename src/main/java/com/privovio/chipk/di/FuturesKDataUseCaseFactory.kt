package com.privovio.chipk.di

import module.usecase.productk.FuturesKDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Ignores both arguments; the domain scope supplies the instance, looked up by type and optional
 * qualifier.
 */
internal class FuturesKDataUseCaseFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> FuturesKDataUseCase {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): FuturesKDataUseCase = getDomainScope().get(FuturesKDataUseCase::class, qualifier, null)
}
