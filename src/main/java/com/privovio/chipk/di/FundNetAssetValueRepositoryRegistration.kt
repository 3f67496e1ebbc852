/*
 * Adds a fund net asset value repository definition to a Koin scope DSL block. When invoked, it
 * builds a single-kind BeanDefinition from the stored qualifier and definition function and saves
 * it on that block's scope definition. Nothing is created here; the definition function runs only
 * when the type is first resolved.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Registers the fund net asset value repository as a single in the given scope.
 */
@Suppress(
    "RedundantUnitExpression"
)
internal class FundNetAssetValueRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: (Scope, DefinitionParameters) -> Any?
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override operator fun invoke(scopeDsl: org.koin.dsl.ScopeDSL): Unit {
        with(scopeDsl.scopeDefinition) {
            // Secondary types are empty, so the instance is bound only under
            // FundNetAssetValueRepository. Kind.Single keeps the first result and reuses it
            // instead of rebuilding it on each lookup.
            this.save(
                org.koin.core.definition.BeanDefinition(
                    scopeDefinition = scopeDsl.scopeDefinition,
                    qualifier = this@FundNetAssetValueRepositoryRegistration.qualifier,
                    primaryType = module.repository.fundnetassetvalue.FundNetAssetValueRepository::class,
                    secondaryTypes = listOf(),
                    kind = org.koin.core.definition.Kind.Single,
                    definition = definition,
                    options = org.koin.core.definition.Options()
                )
            )
        }
    }
}
