/*
 * Tells a Koin scope to hold PopularStocksRepository as one instance, keyed by class and qualifier
 * and built by the supplied definition.
 */
package com.privovio.chipk.di

import module.repository.popularstocks.PopularStocksRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier

class PopularStocksRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<PopularStocksRepository>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // The BeanDefinition is tied to scopeDSL.scopeDefinition, so the bean belongs to that
        // scope and is resolved through it.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                PopularStocksRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
