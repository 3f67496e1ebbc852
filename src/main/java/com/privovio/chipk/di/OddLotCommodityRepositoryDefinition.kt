/*
 * Registers OddLotCommodityRepository as a single bean under the given qualifier in whichever
 * scope this function is applied to.
 */
package com.privovio.chipk.di

import module.repository.oddlot.commodity.OddLotCommodityRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Stores the qualifier and the factory lambda; nothing is registered until invoke runs on a
 * ScopeDSL.
 */
internal class OddLotCommodityRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotCommodityRepository>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single keeps one shared instance per scope. The empty list adds no secondary types,
        // so lookups must ask for OddLotCommodityRepository itself.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                OddLotCommodityRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false),
            )
        )
    }
}
