/*
 * Registers BlocklistUseCase in a Koin scope by building a bean definition from the stored
 * qualifier and factory function and saving it into the passed ScopeDSL's scope definition.
 */
package com.privovio.chipk.di

import module.usecase.blocklist.BlocklistUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

internal class BlocklistUseCaseRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, BlocklistUseCase>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // Single kind with no extra bound types, and both option flags off, so there is no eager
    // creation and no override of an existing definition.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, BlocklistUseCase::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
