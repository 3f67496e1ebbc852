/*
 * When applied to a ScopeDSL, registers SplitPriceVolumeRepository under the given qualifier as a
 * Koin singleton that definition builds on first use.
 */
package com.privovio.chipk.di

import module.repository.kchart.stock.SplitPriceVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class SplitPriceVolumeRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<SplitPriceVolumeRepository>
): Function1<ScopeDSL, Unit> {

    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single keeps one instance per scope, and emptyList() adds no secondary types.
        // Options(false, false) disables both creation at start and overriding a definition with
        // the same type and qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                SplitPriceVolumeRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
