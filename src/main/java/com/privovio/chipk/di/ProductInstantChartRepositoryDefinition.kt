/*
 * Saves a lazily created single ProductInstantChartRepository into the Koin scope being declared,
 * built by the supplied function.
 */
package com.privovio.chipk.di

import module.repository.productinstantchart.ProductInstantChartRepository
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

internal class ProductInstantChartRepositoryDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> ProductInstantChartRepository) : Function1<ScopeDSL, Unit> {

    /**
     * No secondary types, so only this exact type resolves it; override false rejects a second
     * binding with the same type and qualifier.
     */
    override fun invoke(scopeDsl: ScopeDSL): Unit = scopeDsl.scopeDefinition.save(Definitions.createSingle(qualifier = qualifier, definition = definition, scopeDefinition = scopeDsl.scopeDefinition, secondaryTypes = emptyList(), options = Options(isCreatedAtStart = false, override = false)))
}
