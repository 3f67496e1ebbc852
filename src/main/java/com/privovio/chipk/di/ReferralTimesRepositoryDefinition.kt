/*
 * Registers a ReferralTimesRepository in a Koin scope. Calling an instance with a ScopeDSL saves
 * one bean, keyed by this type and the stored qualifier, whose instances come from the stored
 * factory.
 */
package com.privovio.chipk.di

import module.repository.referraltimes.ReferralTimesRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class ReferralTimesRepositoryDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> ReferralTimesRepository
) : (ScopeDSL) -> Unit {

  override fun invoke(scopeDSL: ScopeDSL) {
    // With Kind.Single, the factory runs at most once per scope, and later lookups reuse the
    // result.
    scopeDSL.scopeDefinition.save(
      BeanDefinition(
        scopeDSL.scopeDefinition,
        ReferralTimesRepository::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Single
      )
    )
  }
}
