/*
 * Supplies a ReferralTimesRepository by fetching it from domainScope under a fixed qualifier. It
 * has the factory shape that ReferralTimesRepositoryDefinition accepts.
 */
package com.privovio.chipk.di

import module.repository.referraltimes.ReferralTimesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ReferralTimesRepositoryResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> ReferralTimesRepository {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): ReferralTimesRepository {
    // The result comes from domainScope rather than from the scope passed in.
    return domainScope.get(qualifier)
  }
}
