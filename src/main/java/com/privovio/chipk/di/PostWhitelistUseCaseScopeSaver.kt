/*
 * Saves a lazily created Koin singleton for PostWhitelistUseCase, keyed by the given qualifier and
 * built by the given definition lambda, into the scope being declared.
 */
package com.privovio.chipk.di

import module.usecase.forum.postwhitelist.PostWhitelistUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Registers [PostWhitelistUseCase] as a single definition in the scope being declared.
 */
class PostWhitelistUseCaseScopeSaver(
    private val qualifier: Qualifier?,
    private val definition: Definition<PostWhitelistUseCase>
) : (ScopeDSL) -> Unit {

  override fun invoke(scope: ScopeDSL) {
    // Because override is false, Koin rejects a second PostWhitelistUseCase definition with the
    // same qualifier in this scope instead of replacing it.
    scope.scopeDefinition.save(BeanDefinition(scope.scopeDefinition, PostWhitelistUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false)))
  }
}
