/*
 * Registers EarningPerShareRepository in the ScopeDSL's scope definition, built by the provided
 * definition lambda and keyed by the qualifier, which may be null for an unqualified entry, with
 * no extra bound types.
 */
package com.privovio.chipk.di

import module.repository.eps.EarningPerShareRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class EarningPerShareRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<EarningPerShareRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Lazy creation: the definition lambda runs on the first lookup, and Kind.Single keeps
        // that instance for later lookups in the same scope.
        val options = org.koin.core.definition.Options(isCreatedAtStart = false)
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                EarningPerShareRepository::class,
                qualifier,
                definition,
                Kind.Single,
                listOf(),
                options
            )
        )
    }
}
