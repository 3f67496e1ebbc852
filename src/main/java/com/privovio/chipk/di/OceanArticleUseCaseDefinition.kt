/*
 * Registers OceanArticleUseCase as a lazily created single in the Koin scope passed to invoke. The
 * qualifier and definition lambda are given at construction.
 */
package com.privovio.chipk.di

import module.usecase.oceanarticle.OceanArticleUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class OceanArticleUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<OceanArticleUseCase>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // There is one instance per scope, and it is reachable only as OceanArticleUseCase because
        // no secondary types are listed. A null qualifier makes it the default entry.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = OceanArticleUseCase::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // It is created on first request, not eagerly.
                isCreatedAtStart = false
            }
        )
        scope.scopeDefinition.save(def)
    }
}
