/*
 * Koin factory that builds the User via createUser from the backend Setting bound under
 * BACKEND2_SETTING, ignoring any definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.internal.User
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserDefinition : (Scope, DefinitionParameters) -> User {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): User {
        // Same qualified Setting lookup as the authorization repository and trace interceptor
        // factories use.
        val endPoint = scope.get<Setting>(qualifier = BACKEND2_SETTING)
        return createUser(endPoint)
    }
}
