/*
 * Registers GetProductUseCase in the scope that a ScopeDSL is building, using the given factory
 * lambda and an optional qualifier.
 */
package com.privovio.chipk.di

import module.usecase.product.GetProductUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class GetProductUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<GetProductUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Kind.Single with both options false gives one instance per scope, built on first request
        // rather than at start. It is bound to this exact class only, with no secondary types, and
        // a null qualifier makes it the unqualified binding.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                GetProductUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
