/*
 * Supplies a BasicInformationUseCase by fetching it from domainScope under a fixed qualifier. Its
 * function type matches the factory parameter of BasicInformationUseCaseDefinition.
 */
package com.privovio.chipk.di

import module.usecase.basicinformation.BasicInformationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class BasicInformationUseCaseResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> BasicInformationUseCase {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): BasicInformationUseCase {
    // The lookup goes to domainScope, not to factoryScope.
    return domainScope.get(qualifier)
  }
}
