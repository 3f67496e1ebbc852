/*
 * Saves a BrokerageTradeVolumesUseCase definition into the scope definition owned by the ScopeDSL
 * it is applied to, keyed by class and qualifier.
 */
package com.privovio.chipk.di

import module.usecase.brokeragetradevolumes.BrokerageTradeVolumesUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier

class BrokerageTradeVolumesUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<BrokerageTradeVolumesUseCase>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Options marks the bean as not created at start, so the definition lambda runs only on
        // the first request. Later requests reuse that single instance.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                BrokerageTradeVolumesUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
