/*
 * Applying this to a ScopeDSL saves a Kind.Single VolumeUseCase definition into that scope. Each
 * scope instance then creates the use case once from the given lambda and reuses it.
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
class VolumeUseCaseScopeDefinitionDuplicate(
    private val qualifier: Qualifier?,
    private val definition: Definition<VolumeUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // With override false, this save throws if the scope already holds a VolumeUseCase
        // definition under the same qualifier. The empty secondary-type list limits lookup to
        // VolumeUseCase itself.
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
