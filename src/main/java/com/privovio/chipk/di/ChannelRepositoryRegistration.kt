/*
 * Saves a ChannelRepository bean into the scope definition of the ScopeDSL it receives, using the
 * given qualifier and definition lambda; being internal, it can be used only within its own
 * module.
 */
package com.privovio.chipk.di

import module.repository.channel.ChannelRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class ChannelRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<ChannelRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Setting isCreatedAtStart to false defers building the repository until something first
        // requests it, rather than building it when the scope opens.
        val options = org.koin.core.definition.Options(isCreatedAtStart = false)
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                ChannelRepository::class,
                qualifier,
                definition,
                Kind.Single,
                listOf(),
                options
            )
        )
    }
}
