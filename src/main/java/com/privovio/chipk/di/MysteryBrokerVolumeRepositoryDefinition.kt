/*
 * Registers MysteryBrokerVolumeRepository in a Koin scope. Invoking this object with a ScopeDSL
 * wraps the qualifier and definition lambda into a BeanDefinition and stores it in that scope's
 * definition.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.mysterybrokervolume.MysteryBrokerVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class MysteryBrokerVolumeRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<MysteryBrokerVolumeRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // There is a single instance per scope, and lookups must ask for
        // MysteryBrokerVolumeRepository itself because no secondary types are bound.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = MysteryBrokerVolumeRepository::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // Creation is deferred until something first resolves the repository.
                isCreatedAtStart = false
            }
        )
        scope.scopeDefinition.save(def)
    }
}
