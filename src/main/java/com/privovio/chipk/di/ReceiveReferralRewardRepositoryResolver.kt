/*
 * Supplies a ReceiveReferralRewardRepository by fetching it from domainScope under a fixed
 * qualifier. Its function type fits the factory parameter of
 * ReceiveReferralRewardRepositoryDefinition.
 */
package com.privovio.chipk.di

import module.repository.receivereferralreward.ReceiveReferralRewardRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ReceiveReferralRewardRepositoryResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> ReceiveReferralRewardRepository {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): ReceiveReferralRewardRepository {
    // The repository is fetched from domainScope, not from factoryScope.
    return domainScope.get(qualifier)
  }
}
