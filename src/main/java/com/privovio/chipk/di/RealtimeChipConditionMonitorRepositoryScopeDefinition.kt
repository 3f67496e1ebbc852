/*
 * Declares RealtimeChipConditionMonitorRepository as scoped within the ScopeDSL it is applied to,
 * so Koin creates one instance per scope instance from the given definition and qualifier.
 */
package com.privovio.chipk.di

import module.repository.realtimechipcondition.monitor.RealtimeChipConditionMonitorRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class RealtimeChipConditionMonitorRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<RealtimeChipConditionMonitorRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
