/*
 * Adds a BrokerIdMapUseCase definition to the Koin scope being declared, so that scope can return
 * the instance the supplied definition builds.
 */
package com.privovio.chipk.di

import module.usecase.brokeridmap.BrokerIdMapUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class BrokerIdMapUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<BrokerIdMapUseCase>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: ScopeDSL) {
        // Kind.Single keeps one instance once it is built. Options(false, false) means it is built
        // lazily, and a second save of the same type and qualifier cannot replace it.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                BrokerIdMapUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
