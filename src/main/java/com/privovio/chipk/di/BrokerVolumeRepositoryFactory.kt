/*
 * Koin definition function that supplies BrokerVolumeRepository by fetching it from domainScope
 * instead of constructing a new instance.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.brokervolume.BrokerVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/** Resolves the [BrokerVolumeRepository] from the shared domain scope. */
class BrokerVolumeRepositoryFactory(private val qualifier: Qualifier?) : Lambda<BrokerVolumeRepository>(2),
    Function2<Scope, DefinitionParameters, BrokerVolumeRepository> {
    /**
     * Both arguments are ignored; only the stored qualifier, null meaning unqualified, steers the
     * lookup, and no parameters are passed on.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): BrokerVolumeRepository = domainScope.get<BrokerVolumeRepository>(this.qualifier,
        null as Function0<DefinitionParameters>?)
}
