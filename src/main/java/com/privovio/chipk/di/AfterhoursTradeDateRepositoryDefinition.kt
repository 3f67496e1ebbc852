/*
 * Registers AfterhoursTradeDateRepository in a Koin scope, pairing the stored qualifier with the
 * stored creation function when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import module.repository.afterhourstradedate.AfterhoursTradeDateRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

import kotlin.collections.emptyList

public class AfterhoursTradeDateRepositoryDefinition(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, DefinitionParameters, AfterhoursTradeDateRepository>,
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scope: ScopeDSL): Unit {
    val scopeDefinition = scope.scopeDefinition
    // Kind.Single keeps one instance per scope; no secondary types are bound, and Options(false,
    // false) turns off eager creation and overriding of an existing definition with the same type
    // and qualifier.
    scopeDefinition.save(
      BeanDefinition(scopeDefinition, AfterhoursTradeDateRepository::class, qualifier, definition, Kind.Single,
        emptyList(), Options(false, false)))
  }
}
