/*
 * Resolves a MysteryBrokerVolumeRepository from domainScope under the given qualifier, in the
 * shape of a Koin definition lambda.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.mysterybrokervolume.MysteryBrokerVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MysteryBrokerVolumeRepositoryFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> MysteryBrokerVolumeRepository {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters):
      MysteryBrokerVolumeRepository {
    // Both factoryScope and parameters are ignored, so the instance comes from domainScope rather
    // than from the scope that asks.
    return domainScope.get(qualifier = qualifier)
  }
}
