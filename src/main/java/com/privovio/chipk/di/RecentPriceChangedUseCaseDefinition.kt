/*
 * Adds one single RecentPriceChangedUseCase definition to the Koin scope under construction; the
 * builder runs when the instance is first asked for.
 */
package com.privovio.chipk.di

import module.usecase.recentpricechanged.RecentPriceChangedUseCase
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * RecentPriceChangedUseCaseFactory matches the definition type, as can any builder lambda.
 */
internal class RecentPriceChangedUseCaseDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> RecentPriceChangedUseCase) : Function1<ScopeDSL, Unit> {

    /**
     * Empty secondary types keep lookup to this type alone; override false means an existing
     * binding with this qualifier is not replaced.
     */
    override fun invoke(scopeDsl: ScopeDSL): Unit = scopeDsl.scopeDefinition.save(Definitions.createSingle(qualifier = qualifier, definition = definition, scopeDefinition = scopeDsl.scopeDefinition, secondaryTypes = emptyList(), options = Options(isCreatedAtStart = false, override = false)))
}
