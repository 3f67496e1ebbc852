/*
 * Retrieves EarningPerShareUseCase from domainScope using the stored qualifier and returns it
 * typed as Any.
 */
package com.privovio.chipk.di

import module.usecase.eps.EarningPerShareUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class EarningPerShareUseCaseResolver(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    /**
     * The scope and parameters given to invoke are not used, so the lookup always goes to
     * domainScope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        domainScope.get<EarningPerShareUseCase>(qualifier)
}
