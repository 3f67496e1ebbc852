/*
 * Adds a lazily built single MysteryBrokerVolumeUseCase entry to a Koin scope. Calling invoke with
 * a ScopeDSL turns the qualifier and definition lambda into a saved BeanDefinition.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.volume.MysteryBrokerVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class MysteryBrokerVolumeUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<MysteryBrokerVolumeUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // The empty secondaryTypes list means the use case resolves only under its primary type
        // and the given qualifier, or the default entry when that qualifier is null.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = MysteryBrokerVolumeUseCase::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // It is built on first request rather than at scope start.
                isCreatedAtStart = false
            }
        )
        scope.scopeDefinition.save(def)
    }
}
