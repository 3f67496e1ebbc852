/*
 * Declares a single ProductInstantChartUseCase in a Koin scope, created only when first requested,
 * using the supplied builder function.
 */
package com.privovio.chipk.di

import module.usecase.productinstantchart.ProductInstantChartUseCase
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * ProductInstantChartUseCaseFactory has the exact type expected for definition.
 */
internal class ProductInstantChartUseCaseDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> ProductInstantChartUseCase) : Function1<ScopeDSL, Unit> {

    /**
     * No secondary types are bound; override false forbids replacing an existing binding for this
     * type and qualifier.
     */
    override fun invoke(scopeDsl: ScopeDSL): Unit = scopeDsl.scopeDefinition.save(Definitions.createSingle(qualifier = qualifier, definition = definition, scopeDefinition = scopeDsl.scopeDefinition, secondaryTypes = emptyList(), options = Options(isCreatedAtStart = false, override = false)))
}
