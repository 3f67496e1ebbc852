/*
 * Koin definition function that supplies VolumeUseCase by fetching it from domainScope rather than
 * making a new one.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/** Resolves the [VolumeUseCase] from the shared domain scope. */
class VolumeUseCaseFactory333(private val qualifier: Qualifier?) : Lambda<VolumeUseCase>(2),
    Function2<Scope, DefinitionParameters, VolumeUseCase> {
    /**
     * Ignores both arguments; the stored qualifier alone directs the lookup, and no parameters are
     * forwarded.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): VolumeUseCase = domainScope.get<VolumeUseCase>(this.qualifier, null as Function0<DefinitionParameters>?)
}
