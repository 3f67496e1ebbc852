/*
 * Acts as a Koin definition lambda that returns the PostWhitelistUseCase held in domainScope,
 * whatever scope invokes it.
 */
package com.privovio.chipk.di

import module.usecase.forum.postwhitelist.PostWhitelistUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [PostWhitelistUseCase] from the domain scope.
 */
class PostWhitelistUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> PostWhitelistUseCase {

  override fun invoke(factory: Scope, parameters: DefinitionParameters): PostWhitelistUseCase {
    // The factory scope and parameters go unused, and the lookup receives no parameters.
    return domainScope.get(PostWhitelistUseCase::class, qualifier, null)
  }
}
