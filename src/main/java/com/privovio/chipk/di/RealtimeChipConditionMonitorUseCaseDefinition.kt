/*
 * Registers a single RealtimeChipConditionMonitorUseCase in the Koin scope being built, made by
 * the builder on first lookup rather than at start.
 */
package com.privovio.chipk.di

import module.usecase.realtimechipcondition.monitor.RealtimeChipConditionMonitorUseCase
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * RealtimeChipConditionMonitorUseCaseFactory fits the definition parameter.
 */
internal class RealtimeChipConditionMonitorUseCaseDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> RealtimeChipConditionMonitorUseCase) : Function1<ScopeDSL, Unit> {

    /**
     * Override false rejects a duplicate binding for this type and qualifier; no secondary types
     * are bound.
     */
    override fun invoke(scopeDsl: ScopeDSL): Unit = scopeDsl.scopeDefinition.save(Definitions.createSingle(qualifier = qualifier, definition = definition, scopeDefinition = scopeDsl.scopeDefinition, secondaryTypes = emptyList(), options = Options(isCreatedAtStart = false, override = false)))
}
