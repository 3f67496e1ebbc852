/*
 * Supplies OddLotUnexecutedOrderRepository to a Koin definition by resolving it under the stored
 * qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.unexecutedorder.OddLotUnexecutedOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class OddLotUnexecutedOrderRepositoryFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, OddLotUnexecutedOrderRepository> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): OddLotUnexecutedOrderRepository {
        // The result is fetched from domainScope. The Scope and DefinitionParameters passed to
        // invoke are ignored, so parameters cannot shape this instance.
        return domainScope.get(qualifier = qualifier)
    }
}
