/*
 * Assembles an InstantTickUseCaseImpl on top of a long-polling tick repository built from the
 * scope's MobileService and User.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService

import module.repository.instanttick.InstantTickRepository
import module.repository.instanttick.InstantTickRepositoryLongPollingImpl
import module.usecase.instanttick.InstantTickUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LongPollingInstantTickUseCaseDefinition : (Scope, DefinitionParameters) -> InstantTickUseCaseImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): InstantTickUseCaseImpl {
    val mobileService: MobileService = scope.get()
    val user: User = scope.get()
    // The repository is built here rather than fetched from the scope, so every call of this
    // definition creates a fresh one.
    val repo: InstantTickRepository = InstantTickRepositoryLongPollingImpl(
      mobileService,
      user
    )
    return InstantTickUseCaseImpl(
      repo
    )
  }
}
