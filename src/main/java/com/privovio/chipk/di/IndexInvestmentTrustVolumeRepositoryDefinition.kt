/*
 * When applied to a ScopeDSL, registers IndexInvestmentTrustVolumeRepository under the given
 * qualifier as a Koin singleton that definition creates lazily.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInvestmentTrustVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class IndexInvestmentTrustVolumeRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<IndexInvestmentTrustVolumeRepository>
): Function1<ScopeDSL, Unit> {

    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single yields one shared instance per scope, and emptyList() adds no secondary
        // types, so lookups must ask for this exact type. Options(false, false) leaves eager
        // creation and overriding both off.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                IndexInvestmentTrustVolumeRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
