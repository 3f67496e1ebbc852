/*
 * Registers OddLotUnexecutedOrderRepository as a lazily created single in a Koin scope. Invoking
 * it with a ScopeDSL packs the qualifier and definition lambda into a BeanDefinition and saves it.
 */
package com.privovio.chipk.di

import module.repository.oddlot.unexecutedorder.OddLotUnexecutedOrderRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class OddLotUnexecutedOrderRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<OddLotUnexecutedOrderRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // It holds one instance per scope. With no secondary types, lookups must name
        // OddLotUnexecutedOrderRepository and match the qualifier, or the default entry when the
        // qualifier is null.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = OddLotUnexecutedOrderRepository::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // The instance is deferred until the first resolve.
                isCreatedAtStart = false
            }
        )
        scope.scopeDefinition.save(def)
    }
}
