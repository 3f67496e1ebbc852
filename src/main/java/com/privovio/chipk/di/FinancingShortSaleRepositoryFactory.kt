/*
 * Supplies FinancingShortSaleRepository to a Koin definition by looking it up in domainScope under
 * the stored qualifier. The calling scope and any injection parameters are ignored.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FinancingShortSaleRepositoryFactory(private val qualifier: Qualifier?) :
  Function2<Scope, DefinitionParameters, FinancingShortSaleRepository> {

  // Resolves from the shared domain scope, not from the calling scope.
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FinancingShortSaleRepository =
    domainScope.get(
      qualifier = qualifier,
    )
}
