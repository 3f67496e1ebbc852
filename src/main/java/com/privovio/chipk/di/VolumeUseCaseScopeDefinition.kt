/*
 * Saves a single-instance VolumeUseCase definition into the scope of the ScopeDSL it is applied
 * to. Koin then builds the use case from the supplied lambda once per scope instance.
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
class VolumeUseCaseScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<VolumeUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Options(false, false) keeps creation lazy. It also makes saving a second VolumeUseCase
        // definition with the same qualifier into this scope throw.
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
