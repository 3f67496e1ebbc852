/*
 * Adds an EarningPerShareUseCase definition to the scope definition of whichever ScopeDSL invokes
 * this, keyed by the stored qualifier and built by the stored lambda.
 */
package com.privovio.chipk.di

import module.usecase.eps.EarningPerShareUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class EarningPerShareUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<EarningPerShareUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        val options = org.koin.core.definition.Options(isCreatedAtStart = false)
        // isCreatedAtStart false and the empty secondary-type list make the bean lazily built and
        // resolvable only as EarningPerShareUseCase.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                EarningPerShareUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                listOf(),
                options
            )
        )
    }
}
