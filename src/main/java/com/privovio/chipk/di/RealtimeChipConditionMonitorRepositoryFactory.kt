/*
 * Serves RealtimeChipConditionMonitorRepository to Koin definitions by forwarding to domainScope,
 * so every scope that uses this factory gets whatever domainScope resolves for that type.
 */
package com.privovio.chipk.di

import module.repository.realtimechipcondition.monitor.RealtimeChipConditionMonitorRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RealtimeChipConditionMonitorRepositoryFactory(private val qualifier: Qualifier?) :
    Function2<Scope, DefinitionParameters, RealtimeChipConditionMonitorRepository> {
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): RealtimeChipConditionMonitorRepository {
        // factoryScope and parameters go unused, and passing null parameters means no definition
        // parameters reach the target.
        return domainScope.get(
            qualifier = qualifier,
            parameters = null
        )
    }

}
