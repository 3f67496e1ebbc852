/*
 * Adds OddLotCommodityUseCase to a Koin scope as a single bean, tagged with the qualifier passed
 * to the constructor.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.commodity.OddLotCommodityUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * The definition lambda is kept unchanged and becomes the bean's factory once invoke saves it.
 */
internal class OddLotCommodityUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotCommodityUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // The bean is built against the scope's own scopeDefinition, so it belongs to the scope
        // invoke is called on. Kind.Single means every lookup there reuses one instance.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                OddLotCommodityUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false),
            )
        )
    }
}
