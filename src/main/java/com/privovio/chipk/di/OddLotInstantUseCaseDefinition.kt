/*
 * Registers OddLotInstantUseCase as a qualified single bean in the scope that invokes this
 * function.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.instant.OddLotInstantUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Acts as a scope-DSL block: construct it with a qualifier and factory, then apply it to a
 * ScopeDSL.
 */
internal class OddLotInstantUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotInstantUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // The empty secondary-type list means the bean is found only as OddLotInstantUseCase plus
        // this qualifier. Kind.Single shares one instance.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                OddLotInstantUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false),
            )
        )
    }
}
