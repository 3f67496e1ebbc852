/*
 * Builds a LogoutUseCase for Koin from the Application and the scoped SharedPreferencesManager;
 * androidApplication() requires Koin to have been started with an Android context.
 */
package com.privovio.chipk.di

import module.usecase.logout.LogoutUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LogoutUseCaseDefinition : Function2<Scope, DefinitionParameters, LogoutUseCase> {
  override fun invoke(
    scope: Scope,
    it: DefinitionParameters,
  ) = LogoutUseCase(
    context = scope.androidApplication(),
    sharedPreferencesManager = scope.get()
  )
}
