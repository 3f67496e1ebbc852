/*
 * Resolves UserModifyRepository from domainScope by the stored qualifier and returns it typed as
 * Any.
 */
package com.privovio.chipk.di

import module.repository.usermodify.UserModifyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class UserModifyRepositoryResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * The scope and parameters arguments go unused, so the instance always comes from domainScope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<UserModifyRepository>(qualifier)
}
