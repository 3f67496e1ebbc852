/*
 * Acts as a Koin definition lambda that returns the PostAbilityUseCase held in domainScope,
 * whatever scope invokes it.
 */
package com.privovio.chipk.di

import module.usecase.forum.postability.PostAbilityUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves [PostAbilityUseCase] from the domain scope.
 */
class PostAbilityUseCaseResolver(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> PostAbilityUseCase {

  override fun invoke(factory: Scope, parameters: DefinitionParameters): PostAbilityUseCase {
    // The factory scope and parameters are ignored, so no parameters reach the lookup.
    return domainScope.get(PostAbilityUseCase::class, qualifier, null)
  }
}
