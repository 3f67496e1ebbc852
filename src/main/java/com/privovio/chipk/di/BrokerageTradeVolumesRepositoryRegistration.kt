/*
 * Registers a BrokerageTradeVolumesRepository bean, under the given qualifier and definition, in
 * whichever Koin scope DSL block invokes it.
 */
package com.privovio.chipk.di

import module.repository.brokeragetradevolumes.BrokerageTradeVolumesRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier

class BrokerageTradeVolumesRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<BrokerageTradeVolumesRepository>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // The empty list means there are no secondary types, so lookups must ask for this exact
        // class. Single with Options(false, false) gives one lazily created instance that cannot
        // be overridden.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                BrokerageTradeVolumesRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
