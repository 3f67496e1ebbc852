/*
 * Registers Retrofit in a Koin scope: invoke builds a bean definition from the stored qualifier
 * and factory function and saves it into the ScopeDSL's scope definition.
 */
package com.privovio.chipk.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import retrofit2.Retrofit
import kotlin.reflect.KClass

internal class RetrofitRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, Retrofit>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // Kind.Single reuses one factory-built instance per scope instance, and Options(false, false)
    // means it is not created eagerly and does not override.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, Retrofit::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
