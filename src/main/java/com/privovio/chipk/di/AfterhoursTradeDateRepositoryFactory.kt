/*
 * Supplies AfterhoursTradeDateRepository instances to Koin definitions by looking them up under a
 * fixed qualifier instead of constructing them.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2

import module.repository.afterhourstradedate.AfterhoursTradeDateRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class AfterhoursTradeDateRepositoryFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, AfterhoursTradeDateRepository> {
  /**
   * Resolution goes through domainScope using the qualifier given at construction.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): AfterhoursTradeDateRepository =
      domainScope.get<AfterhoursTradeDateRepository>(qualifier = qualifier)
}
