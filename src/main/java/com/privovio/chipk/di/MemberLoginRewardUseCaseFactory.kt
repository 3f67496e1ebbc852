/*
 * Supplies a MemberLoginRewardUseCase to Koin as a definition by resolving it from domainScope.
 */
package com.privovio.chipk.di

import module.usecase.memberloginreward.MemberLoginRewardUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MemberLoginRewardUseCaseFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, MemberLoginRewardUseCase> {
    /**
     * Ignores the given scope and parameters, so only the stored qualifier steers the lookup.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): MemberLoginRewardUseCase = domainScope.get(qualifier = qualifier)
}
