/*
 * Adds a ChannelOperationUseCase entry to the ScopeDSL's scope definition when invoked, built by
 * the supplied definition lambda and keyed by the qualifier, or unqualified when it is null.
 */
package com.privovio.chipk.di

import module.usecase.channel.ChannelOperationUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ChannelOperationUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<ChannelOperationUseCase>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        val options = org.koin.core.definition.Options(isCreatedAtStart = false)
        // Kind.Single lets the definition lambda run once per scope instance, and the empty type
        // list means only ChannelOperationUseCase resolves to this bean.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                ChannelOperationUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                listOf(),
                options
            )
        )
    }
}
