/*
 * Saves a lazily created Koin singleton for PostAbilityUseCase, keyed by the given qualifier and
 * built by the given definition lambda, into the scope being declared.
 */
package com.privovio.chipk.di

import module.usecase.forum.postability.PostAbilityUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Registers [PostAbilityUseCase] as a single definition in the scope being declared.
 */
class PostAbilityUseCaseScopeSaver(
    private val qualifier: Qualifier?,
    private val definition: Definition<PostAbilityUseCase>
) : (ScopeDSL) -> Unit {

  override fun invoke(scope: ScopeDSL) {
    // Because override is false, a duplicate PostAbilityUseCase definition with the same qualifier
    // in this scope is rejected, not substituted.
    scope.scopeDefinition.save(BeanDefinition(scope.scopeDefinition, PostAbilityUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false)))
  }
}
