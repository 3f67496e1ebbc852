/*
 * Saves a Koin BeanDefinition for OddLotInstantRepository into the invoking scope. The definition
 * lambda later builds a single shared instance under the given qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.instant.OddLotInstantRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class OddLotInstantRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<OddLotInstantRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Single kind means one instance per scope. The empty secondaryTypes list restricts
        // resolution to the primary type.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = OddLotInstantRepository::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // The instance is built lazily, when something first requests it.
                isCreatedAtStart = false
            }
        )
        // The definition is stored in the scope definition of the ScopeDSL that invoked this.
        scope.scopeDefinition.save(def)
    }
}
