/*
 * Contributes a LegalPersonUseCase definition to the scope being declared through a ScopeDSL.
 */
package com.privovio.chipk.di

import module.usecase.legalperson.LegalPersonUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class LegalPersonUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<LegalPersonUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // The qualifier and factory given at construction are stored unchanged. The Single kind
        // together with isCreatedAtStart set to false means one instance per scope, made lazily.
        // Override is disabled, so a duplicate type and qualifier pair is refused.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                LegalPersonUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
