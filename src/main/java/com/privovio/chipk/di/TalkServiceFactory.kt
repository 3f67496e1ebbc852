/*
 * Gets TalkService from domainScope under the stored qualifier, ignoring the Scope and parameters
 * passed in, and returns it typed as Any.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.talk.TalkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class TalkServiceFactory(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        factory: Scope,
        params: DefinitionParameters,
    ): Any = domainScope.get<TalkService>(
        qualifier = qualifier,
        parameters = null
    )
}
