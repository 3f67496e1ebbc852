/*
 * Supplies a LoginRewardService for a Koin definition by looking it up in domainScope under a
 * fixed qualifier.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.activityservice.loginreward.LoginRewardService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LoginRewardServiceGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, LoginRewardService> {
    /**
     * Both arguments are ignored: the lookup goes to domainScope, not the scope passed in, and the
     * caller's parameters are not forwarded.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginRewardService {
        return domainScope.get<LoginRewardService>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
