package com.privovio.chipk.di

import module.usecase.productk.IndexKDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Definition that forwards to the domain scope; the passed scope and definition parameters are
 * ignored entirely.
 */
internal class IndexKDataUseCaseFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> IndexKDataUseCase {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): IndexKDataUseCase = getDomainScope().get(IndexKDataUseCase::class, qualifier, null)
}
