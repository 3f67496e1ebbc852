/*
 * Supplies a MemberLoginRewardRepository to Koin as a definition function, always returning
 * whatever domainScope holds under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.loginreward.MemberLoginRewardRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Both invoke arguments are ignored, so caller parameters have no effect.
 */
internal class MemberLoginRewardRepositoryFactory (
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, MemberLoginRewardRepository>{
    // Resolved from the shared domain scope, not from the requesting scope.
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = domainScope.get<MemberLoginRewardRepository>(qualifier)
}
