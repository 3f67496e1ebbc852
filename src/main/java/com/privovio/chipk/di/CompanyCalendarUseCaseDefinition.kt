/*
 * Creates a CompanyCalendarUseCaseImpl around whatever CompanyCalendarRepository the Koin scope
 * provides, and ignores the definition parameters.
 */
package com.privovio.chipk.di

import module.repository.companycalendar.CompanyCalendarRepository
import module.usecase.companycalendar.CompanyCalendarUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompanyCalendarUseCaseDefinition : (Scope, DefinitionParameters) -> CompanyCalendarUseCaseImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): CompanyCalendarUseCaseImpl {
    // The repository is looked up by its interface type, so it must be registered or bound under
    // CompanyCalendarRepository.
    return CompanyCalendarUseCaseImpl(
      scope.get<CompanyCalendarRepository>()
    )
  }
}
