/*
 * Provides SecurityLendingSoldBalanceUseCase to a Koin definition by resolving it from domainScope
 * under the stored qualifier. The scope and parameters handed in are not used, and the lookup
 * fails if domainScope has no matching entry.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.securitylendingsoldbalance.SecurityLendingSoldBalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SecurityLendingSoldBalanceUseCaseFactory(private val qualifier: Qualifier?) :
  Function2<Scope, DefinitionParameters, SecurityLendingSoldBalanceUseCase> {

  // Resolves from the shared domain scope, not from the calling scope.
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SecurityLendingSoldBalanceUseCase =
    domainScope.get(
      qualifier = qualifier,
    )
}
