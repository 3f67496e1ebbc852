/*
 * A Koin definition function that fetches the StockStatusRepository held by domainScope, so
 * requesting scopes do not build their own.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import com.privovio.feature.stocktradestatus.repository.StockStatusRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class StockStatusRepositoryGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<StockStatusRepository>(2), Function2<Scope, DefinitionParameters, StockStatusRepository> {

    /**
     * The scope and parameterHolder arguments are ignored. The result depends only on domainScope
     * and the stored qualifier.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): StockStatusRepository {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
