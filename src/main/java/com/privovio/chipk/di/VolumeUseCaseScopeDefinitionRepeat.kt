/*
 * Binds VolumeUseCase as a per-scope single by saving one bean definition into the scope of the
 * ScopeDSL it is invoked on. Creation happens from the supplied lambda on first request in each
 * scope instance.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// Registers VolumeUseCase as a single inside the given scope.
class VolumeUseCaseScopeDefinitionRepeat(
    private val qualifier: Qualifier?,
    private val definition: Definition<VolumeUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Save throws when this scope definition already has VolumeUseCase registered with the
        // same qualifier, because Options sets override to false.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                VolumeUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
