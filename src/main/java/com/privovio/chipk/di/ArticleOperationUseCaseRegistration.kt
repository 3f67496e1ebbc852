/*
 * Registers ArticleOperationUseCase in a Koin scope: invoke builds a bean definition from the
 * stored qualifier and factory function, then saves it into the given ScopeDSL's scope definition.
 */
package com.privovio.chipk.di

import module.usecase.forum.operation.ArticleOperationUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import kotlin.reflect.KClass

internal class ArticleOperationUseCaseRegistration(
  private val definitionQualifier: Qualifier?,
  private val definitionFunction: Function2<Scope, DefinitionParameters, ArticleOperationUseCase>
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL) {
    // Kind.Single means the factory runs once per scope instance and its result is reused, while
    // Options(false, false) turns off eager creation and overriding.
    val definition = BeanDefinition(scopeDsl.scopeDefinition, ArticleOperationUseCase::class, definitionQualifier, definitionFunction, Kind.Single, emptyList<KClass<*>>(), Options(false, false))
    scopeDsl.scopeDefinition.save(definition)
  }
}
