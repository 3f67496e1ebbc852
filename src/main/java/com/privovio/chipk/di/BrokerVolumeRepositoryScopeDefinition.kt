/*
 * Scope DSL block that saves a BrokerVolumeRepository bean definition, built from the given
 * qualifier and creation function, into the scope being declared.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass
import kotlin.jvm.internal.Lambda

/** Registers a single [BrokerVolumeRepository] definition in the given scope. */
class BrokerVolumeRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Function2<Scope, DefinitionParameters, BrokerVolumeRepository>
) : Lambda<Unit>(1), Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        // Neither created eagerly at startup nor allowed to override an existing definition of
        // this type and qualifier.
        val options: Options = Options(false, false)
        // No secondary types, so only BrokerVolumeRepository itself resolves to this bean.
        val list: List<KClass<out Any>> = emptyList()
        // As a Single, the creation function runs on first request and its result is reused within
        // this scope.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDsl.scopeDefinition,
                BrokerVolumeRepository::class,
                this.qualifier,
                this.definition,
                Kind.Single,
                list,
                options)
        )
    }
}
