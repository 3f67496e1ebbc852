/*
 * Registers IndexChipAnalysisUseCase in the scope DSL passed to invoke, pairing the stored
 * qualifier with the stored factory lambda as one single bean.
 */
package com.privovio.chipk.di

import module.usecase.indexanalysis.IndexChipAnalysisUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

// Registers the definition as a single in the given scope.
class IndexChipAnalysisUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any
) : (ScopeDSL) -> Unit {
    /**
     * On resolution, Koin hands the lambda the requesting Scope and the call's
     * DefinitionParameters, which it may use to build the instance.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        // The empty secondary type list means the bean cannot be fetched through a supertype or
        // interface, only as IndexChipAnalysisUseCase.
        scopeDsl.scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDsl.scopeDefinition,
                primaryType = IndexChipAnalysisUseCase::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false),
            )
        )
    }

}
