package com.privovio.chipk.di

import module.usecase.legaltarget.LegalTargetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Definition that fetches from the domain scope by type and qualifier, discarding the caller's
 * scope and parameters.
 */
internal class LegalTargetUseCaseFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> LegalTargetUseCase {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): LegalTargetUseCase = getDomainScope().get(LegalTargetUseCase::class, qualifier, null)
}
