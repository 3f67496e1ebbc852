package com.privovio.chipk.di

import module.repository.kchart.subchart.margintrade.MarginTradeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Builds MarginTradeRepository from domainScope; the passed scope and parameters are ignored, and
 * a null qualifier selects the unqualified binding.
 */
class MarginTradeRepositoryFactory(private val qualifier: Qualifier?) :
  Function2<Scope, DefinitionParameters, MarginTradeRepository> {

  // Resolves from the shared domain scope, not from the calling scope.
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MarginTradeRepository = domainScope.get(
    qualifier = qualifier,
  )
}
