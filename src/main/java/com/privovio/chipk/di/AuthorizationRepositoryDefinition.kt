/*
 * Koin factory that builds an AuthorizationRepositoryImpl from two inputs: the backend Setting
 * bound under BACKEND2_SETTING, and a deferred lookup of IdentityProviderWeb.
 */
package com.privovio.chipk.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import module.authorization.AuthorizationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthorizationRepositoryDefinition : (Scope, DefinitionParameters) -> AuthorizationRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthorizationRepositoryImpl {
        return AuthorizationRepositoryImpl(
            {
                // Kept inside a lambda so the lookup runs only when the repository invokes it, and
                // getOrNull yields null rather than throwing when no IdentityProviderWeb is bound.
                scope.getOrNull<IdentityProviderWeb>()
            },
            scope.get<Setting>(qualifier = BACKEND2_SETTING)
        )
    }
}
