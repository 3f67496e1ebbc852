/*
 * When applied to a ScopeDSL, registers IndexBrokerVolumeRepository under the given qualifier as a
 * Koin singleton that definition builds on first use.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class IndexBrokerVolumeRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<IndexBrokerVolumeRepository>
): Function1<ScopeDSL, Unit> {

    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single keeps one instance per scope, and emptyList() binds no secondary types.
        // Options(false, false) turns off creation at start and turns off overriding an existing
        // definition with the same type and qualifier.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                IndexBrokerVolumeRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
