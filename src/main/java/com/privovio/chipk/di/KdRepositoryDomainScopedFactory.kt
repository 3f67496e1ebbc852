/*
 * Supplies KdRepository by looking it up in domainScope under the stored qualifier, in the (Scope,
 * DefinitionParameters) function shape Koin uses for definitions.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.kd.KdRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class KdRepositoryDomainScopedFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, KdRepository> {
    override operator fun
            /**
             * Both arguments go unused; the lookup passes null parameters, so arguments given to
             * this definition never reach domainScope.
             */
            invoke(factory: Scope, parameters: DefinitionParameters): KdRepository = domainScope.get(
        clazz = KdRepository::class,
                qualifier = qualifier,
                parameters = null)
}
