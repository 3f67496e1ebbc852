/*
 * Adds TraderRepository to a scope definition whenever this object is invoked on a ScopeDSL.
 */
package com.privovio.chipk.di

import module.repository.trader.TraderRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class TraderRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<TraderRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The instance is a single, created lazily and bound only to the TraderRepository class. A
        // null qualifier makes it the default binding, and a second definition with the same
        // qualifier is refused.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                TraderRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
