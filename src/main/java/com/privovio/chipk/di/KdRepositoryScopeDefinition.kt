/*
 * Registers a KdRepository definition in the scope that a Koin ScopeDSL is building, keyed by the
 * given qualifier and created by the supplied lambda.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.kd.KdRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class KdRepositoryScopeDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> KdRepository
) : (ScopeDSL) -> Unit {
  override fun invoke(dsl: ScopeDSL) {
    // The definition is saved into the DSL's own scope definition, so it belongs to that scope
    // only.
    val scopeDefinition = dsl.scopeDefinition
    val options = Options(false, false)
    // Kind.Single creates one instance and then reuses it, and the empty list binds no secondary
    // types.
    scopeDefinition.save(
        BeanDefinition(scopeDefinition, KdRepository::class, qualifier, definition,
            Kind.Single, emptyList(), options))
  }
}
