/*
 * Registers IndexCompositeRepository in the Koin scope handed to invoke, binding the stored
 * qualifier to the stored lambda, which Koin calls only when the repository is first needed.
 */
package com.privovio.chipk.di

import module.repository.indexcomposite.IndexCompositeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

public class IndexCompositeRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, IndexCompositeRepository>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // One instance per scope is built on first request because of Kind.Single and
        // isCreatedAtStart false; override false blocks replacement by another save with the same
        // type and qualifier, and lookups need the primary type.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = IndexCompositeRepository::class,
                qualifier = qualifier,
                definition = definition,
                kind = Kind.Single,
                secondaryTypes = emptyList(),
                options = Options(isCreatedAtStart = false, override = false)
            )
        )
    }
}
