/*
 * Supplies a DataService to Koin by resolving it from domainScope under a fixed qualifier.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.dataservice.DataService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DataServiceFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, DataService> {

    /**
     * Both arguments are ignored, so the instance always comes from domainScope and never from the
     * calling scope.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): DataService {
        return domainScope.get(qualifier = qualifier)
    }
}
