/*
 * Supplies KdUseCaseImpl to Koin, resolving its repository by the KdRepository interface rather
 * than by the KdRepositoryImpl type.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2
import module.repository.kchart.subchart.kd.KdRepository
import module.usecase.kchart.subchart.kd.KdUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KdUseCaseImplDefinition : Function2<Scope, DefinitionParameters, KdUseCaseImpl> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): KdUseCaseImpl {
        // Succeeds only if some definition is registered for the KdRepository interface.
        val kdRepository = scope.get<KdRepository>()
        return KdUseCaseImpl(
            repository = kdRepository
        )
    }
}
