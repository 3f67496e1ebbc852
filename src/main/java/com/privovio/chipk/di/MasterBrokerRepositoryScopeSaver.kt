/*
 * Saves a lazily created Koin singleton for MasterBrokerRepository, keyed by the given qualifier
 * and built by the given definition lambda, into the scope being declared.
 */
package com.privovio.chipk.di

import module.repository.masterbroker.MasterBrokerRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * Registers [MasterBrokerRepository] as a single definition in the scope being declared.
 */
class MasterBrokerRepositoryScopeSaver(
    private val qualifier: Qualifier?,
    private val definition: Definition<MasterBrokerRepository>
) : (ScopeDSL) -> Unit {

  override fun invoke(scope: ScopeDSL) {
    // Because override is false, a duplicate MasterBrokerRepository definition with the same
    // qualifier in this scope is rejected rather than replacing the first.
    scope.scopeDefinition.save(BeanDefinition(scope.scopeDefinition, MasterBrokerRepository::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false)))
  }
}
