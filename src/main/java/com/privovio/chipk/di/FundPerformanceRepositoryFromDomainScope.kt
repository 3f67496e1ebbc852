/*
 * Acts as a definition lambda that forwards each request for FundPerformanceRepository to
 * domainScope, using the qualifier it was built with.
 */
package com.privovio.chipk.di

import module.repository.fundperformance.FundPerformanceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/** Factory that hands out the [FundPerformanceRepository] living in the shared domain scope. */
class FundPerformanceRepositoryFromDomainScope(
    private val qualifier: Qualifier?
) : Lambda<Any?>(2), Function2<Scope, DefinitionParameters, Any?> {

    /**
     * The requesting scope is unused, and the result comes from domainScope, so the object is
     * managed by that scope rather than the caller's.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): Any? {
        return domainScope.get<FundPerformanceRepository>(FundPerformanceRepository::class, qualifier, null)
    }
}
