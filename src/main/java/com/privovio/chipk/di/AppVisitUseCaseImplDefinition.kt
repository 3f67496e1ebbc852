/*
 * Builds an AppVisitUseCaseImpl for Koin by wrapping a new AppVisitRepositoryImpl around the
 * SharedPreferencesManager resolved from the scope. Definition parameters are ignored.
 */
package com.privovio.chipk.di

import module.repository.appvisit.AppVisitRepositoryImpl
import module.usecase.appvisit.AppVisitUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppVisitUseCaseImplDefinition : Function2<Scope, DefinitionParameters, AppVisitUseCaseImpl> {
  override fun invoke(
    scope: Scope,
    it: DefinitionParameters,
  ) = AppVisitUseCaseImpl(
    appVisitRepository = AppVisitRepositoryImpl(
      sharedPreferencesManager = scope.get()
    )
  )
}
