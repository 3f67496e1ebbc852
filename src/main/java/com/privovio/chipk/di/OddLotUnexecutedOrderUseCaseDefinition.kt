/*
 * Registers OddLotUnexecutedOrderUseCase as a qualified single bean in the scope this function is
 * applied to.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.unexecutedorder.OddLotUnexecutedOrderUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Wraps a qualifier and factory lambda so the registration can be applied as a ScopeDSL block.
 */
internal class OddLotUnexecutedOrderUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotUnexecutedOrderUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // The definition is saved into the receiving scope's scopeDefinition. Kind.Single means
        // the factory's result is shared, and the empty list means the bean is registered under no
        // other type.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                OddLotUnexecutedOrderUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false),
            )
        )
    }
}
