/*
 * Supplies MemberLoginRewardRepositoryImpl to Koin by wiring together the login reward backend
 * service, the current User and the shared preferences wrapper, all taken from the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.activityservice.loginreward.LoginRewardService
import module.repository.loginreward.MemberLoginRewardRepositoryImpl
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for login reward repository.
 */
internal object MemberLoginRewardRepositoryDefinition : Function2<Scope, DefinitionParameters, MemberLoginRewardRepositoryImpl> {

    /**
     * The scope arrives as p1, matching the shape of a Koin definition, so this object can be used
     * where a definition lambda is expected.
     */
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): MemberLoginRewardRepositoryImpl {
        // The argument order must follow the constructor: service, user, preferences.
        return MemberLoginRewardRepositoryImpl(
            p1.get<LoginRewardService>(),
            p1.get<User>(),
            p1.get<ChipKSharedPreferences>()
        )
    }
}
