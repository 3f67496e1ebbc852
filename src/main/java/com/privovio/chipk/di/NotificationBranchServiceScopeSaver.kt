/*
 * Saves a lazily created Koin singleton for NotificationBranchService, keyed by the given
 * qualifier and built by the given definition lambda, into the scope being declared.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.notification.NotificationBranchService

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Registers [NotificationBranchService] as a single definition in the scope being declared.
 */
class NotificationBranchServiceScopeSaver(
    private val qualifier: Qualifier?,
    private val definition: Definition<NotificationBranchService>
) : (ScopeDSL) -> Unit {

  override fun invoke(scope: ScopeDSL) {
    // Because override is false, Koin rejects a second NotificationBranchService definition with
    // the same qualifier in this scope instead of replacing it.
    scope.scopeDefinition.save(BeanDefinition(scope.scopeDefinition, NotificationBranchService::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false)))
  }
}
