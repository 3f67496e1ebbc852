/*
 * Does the same lookup as FinancingShortSaleUseCaseFactory, fetching FinancingShortSaleUseCase
 * from domainScope under the stored qualifier. Its type fits the definition argument of either
 * FinancingShortSaleUseCase definition class.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FinancingShortSaleUseCaseFactory2(private val qualifier: Qualifier?) :
  Function2<Scope, DefinitionParameters, FinancingShortSaleUseCase> {

  // Resolves from the shared domain scope, not from the calling scope.
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FinancingShortSaleUseCase =
    domainScope.get(
      qualifier = qualifier,
    )
}
