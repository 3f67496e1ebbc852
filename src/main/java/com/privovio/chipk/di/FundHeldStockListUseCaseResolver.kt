/*
 * Answers requests for FundHeldStockListUseCase with the instance fetched through domainScope,
 * matching the factory type of FundHeldStockListUseCaseDefinition.
 */
package com.privovio.chipk.di

import module.usecase.fundheldstocklist.FundHeldStockListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope.
internal class FundHeldStockListUseCaseResolver(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FundHeldStockListUseCase> {
    override fun invoke(_domain: Scope, it: DefinitionParameters): FundHeldStockListUseCase {
        // The received scope and parameters are never read and no parameters are passed along; the
        // lookup throws if no binding matches this type and qualifier.
        return domainScope.get(
            clazz = FundHeldStockListUseCase::class,
            qualifier = qualifier,
            parameters = null
        )
    }
}
