/*
 * Koin definition that gets an InstantTickUseCase from provideCustomGroupInstantTick, passing the
 * DebugSettings resolved from the scope and ignoring definition parameters.
 */
package com.privovio.chipk.di

import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InstantTickUseCaseDefinition : Function2<Scope, DefinitionParameters, InstantTickUseCase> {
  override fun invoke(
    scope: Scope,
    it: DefinitionParameters,
  ) = provideCustomGroupInstantTick(debugSettings = scope.get())
}
