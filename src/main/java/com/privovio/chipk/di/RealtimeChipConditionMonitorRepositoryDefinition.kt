/*
 * Creates a RealtimeChipConditionMonitorRepositoryImpl for Koin, whose only dependency is a
 * service resolved from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.realtimechipcondition.monitor.RealtimeChipConditionMonitorRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [RealtimeChipConditionMonitorRepositoryImpl] 的實例
 */
object RealtimeChipConditionMonitorRepositoryDefinition : (Scope, DefinitionParameters) -> RealtimeChipConditionMonitorRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): RealtimeChipConditionMonitorRepositoryImpl {
        // A new instance is built on each invocation. Koin throws if the scope has no binding for
        // the parameter's type.
        return RealtimeChipConditionMonitorRepositoryImpl(
            pickStockSignalService = scope.get()
        )
    }
}
