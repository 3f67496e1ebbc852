/*
 * Builds FinancingShortSaleUseCase for a Koin definition by fetching it from domainScope under the
 * stored qualifier, ignoring the requesting scope and its parameters. Its type fits the definition
 * argument of FinancingShortSaleUseCaseDefinition.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FinancingShortSaleUseCaseFactory(private val qualifier: Qualifier?) :
  Function2<Scope, DefinitionParameters, FinancingShortSaleUseCase> {

  // Resolves from the shared domain scope, not from the calling scope.
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FinancingShortSaleUseCase =
    domainScope.get(
      qualifier = qualifier,
    )
}
