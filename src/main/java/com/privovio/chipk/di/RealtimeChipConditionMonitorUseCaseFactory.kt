/*
 * Builds RealtimeChipConditionMonitorUseCase for a Koin definition by fetching it from domainScope
 * with the qualifier fixed at construction.
 */
package com.privovio.chipk.di

import module.usecase.realtimechipcondition.monitor.RealtimeChipConditionMonitorUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves from the domain scope rather than the calling scope.
internal class RealtimeChipConditionMonitorUseCaseFactory(private val qualifier: Qualifier?):
    Function2<Scope, DefinitionParameters, RealtimeChipConditionMonitorUseCase> {

    /**
     * Scope and DefinitionParameters are unused, so parameters given at lookup are not forwarded.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters): RealtimeChipConditionMonitorUseCase = domainScope.get(qualifier = qualifier)
}
