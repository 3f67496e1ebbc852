/*
 * Builds MemberLoginRewardUseCaseImpl for Koin from the login reward repository and the shared
 * preferences wrapper, both resolved from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.loginreward.MemberLoginRewardRepository
import module.sharedpreferences.ChipKSharedPreferences
import module.usecase.memberloginreward.MemberLoginRewardUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemberLoginRewardUseCaseDefinition : Function2<Scope, DefinitionParameters, MemberLoginRewardUseCaseImpl> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): MemberLoginRewardUseCaseImpl {
        // The repository is requested by its interface type, so a binding for
        // MemberLoginRewardRepository must exist in the scope.
        return MemberLoginRewardUseCaseImpl(
            p1.get<MemberLoginRewardRepository>(),
            p1.get<ChipKSharedPreferences>()
        )
    }
}
