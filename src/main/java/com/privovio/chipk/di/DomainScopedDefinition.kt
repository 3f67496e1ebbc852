package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DomainScopedDefinition(private val qualifier: Qualifier): Function2<Scope, DefinitionParameters, Any> {
    // Resolves from the shared domain scope instead of the calling scope
    override fun invoke(factory: Scope, it: DefinitionParameters): Any {
        // The calling scope and parameters are ignored; the qualifier alone selects the instance.
        return domainScope.get<Any>(qualifier)
    }
}
