/*
 * Resolves an AdditionalInformationRevisitWeb from domainScope under the given qualifier, in the
 * shape of a Koin definition lambda.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class AdditionalInformationRevisitWebFactory(
  private val qualifier: Qualifier
) : (Scope, DefinitionParameters) -> AdditionalInformationRevisitWeb {
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters):
      AdditionalInformationRevisitWeb {
    // Both factoryScope and parameters are ignored, so the instance comes from domainScope rather
    // than from the scope that asks.
    return domainScope.get(qualifier = qualifier)
  }
}
