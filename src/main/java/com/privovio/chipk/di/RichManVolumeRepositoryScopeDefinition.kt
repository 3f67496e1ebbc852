/*
 * Registers RichManVolumeRepository as a Kind.Single bean in the scope of the ScopeDSL it is
 * invoked with. Each scope instance builds the repository once from the supplied lambda and then
 * returns that same object.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.richmanvolume.RichManVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// Registers RichManVolumeRepository as a single inside the given scope.
class RichManVolumeRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<RichManVolumeRepository>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The first false in Options defers creation until the first lookup. The second false
        // makes a repeat save for this class and qualifier in the same scope throw instead of
        // overriding it.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                RichManVolumeRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
