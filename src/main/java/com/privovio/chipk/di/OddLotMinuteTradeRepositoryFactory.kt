/*
 * Serves OddLotMinuteTradeRepository to Koin as a definition function by looking it up in
 * domainScope under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minutetrade.OddLotMinuteTradeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Ignores its scope and parameters; the qualifier alone selects the binding.
 */
internal class OddLotMinuteTradeRepositoryFactory (
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, OddLotMinuteTradeRepository>{
    // Resolved from the shared domain scope, not from the requesting scope.
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = domainScope.get<OddLotMinuteTradeRepository>(qualifier)
}
