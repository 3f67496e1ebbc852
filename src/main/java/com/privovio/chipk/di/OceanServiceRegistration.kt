/*
 * Registers OceanService in a Koin scope by building a bean definition from the stored qualifier
 * and factory function and saving it into the given ScopeDSL's scope definition.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.oceanService.OceanService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

internal class OceanServiceRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, OceanService>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // Single kind gives one factory-built instance per scope instance, and Options(false, false)
    // disables eager creation and overriding an existing definition.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, OceanService::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
