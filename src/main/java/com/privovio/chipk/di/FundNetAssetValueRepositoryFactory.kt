/*
 * Supplies a Koin definition function that forwards each resolution of the repository to
 * domainScope, using the qualifier fixed at construction.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the fund net asset value repository from the domain scope.
 */
@Suppress(
    "RedundantUnitExpression"
)
internal class FundNetAssetValueRepositoryFactory(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> Any? {
    /**
     * Both arguments are ignored: the lookup happens in domainScope, not factoryScope, and null
     * means no definition parameters are passed on.
     */
    override operator fun invoke(factoryScope: Scope, parameters: DefinitionParameters): Any? {
        return domainScope.get<module.repository.fundnetassetvalue.FundNetAssetValueRepository>(
            qualifier,
            null
        )
    }
}
