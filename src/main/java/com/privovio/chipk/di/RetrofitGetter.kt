/*
 * Looks up the Retrofit instance bound to the stored qualifier in domainScope and returns it, so
 * it can serve as a definition elsewhere.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

class RetrofitGetter(private val qualifier: Qualifier) : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Both arguments are ignored; only the qualifier and domainScope decide the result.
     */
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any? {
        return domainScope.get<Retrofit>(qualifier = qualifier)
    }
}
