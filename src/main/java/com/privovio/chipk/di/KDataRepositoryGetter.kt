/*
 * Looks up the KDataRepository bound to the stored qualifier in domainScope and returns it, so it
 * can serve as a definition elsewhere.
 */
package com.privovio.chipk.di

import module.repository.kchart.maink.KDataRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class KDataRepositoryGetter(private val qualifier: Qualifier) : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Both arguments are ignored, so the result depends only on the qualifier and on what
     * domainScope holds.
     */
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any? {
        return domainScope.get<KDataRepository>(qualifier = qualifier)
    }
}
