/*
 * Saves a UserModifyRepository definition into the ScopeDSL's scope definition, built by the given
 * lambda under the given qualifier, or unqualified when the qualifier is null.
 */
package com.privovio.chipk.di

import module.repository.usermodify.UserModifyRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class UserModifyRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<UserModifyRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The repository is created on its first request rather than at scope start, then reused
        // as a single instance within that scope.
        val options = org.koin.core.definition.Options(isCreatedAtStart = false)
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                UserModifyRepository::class,
                qualifier,
                definition,
                Kind.Single,
                listOf(),
                options
            )
        )
    }
}
