/*
 * Supplies a BalanceUseCaseImpl to Koin, wrapped around the scope's BalanceRepository; lookup
 * parameters go unused.
 */
package com.privovio.chipk.di

import module.repository.balance.BalanceRepository
import module.usecase.balance.BalanceUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BalanceUseCaseDefinition : Function2<Scope, DefinitionParameters, BalanceUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): BalanceUseCaseImpl {
        // The lookup is by the interface type, so the repository must be bound as
        // BalanceRepository, not only as its implementation.
        return BalanceUseCaseImpl(
            scope.get<BalanceRepository>()
        )
    }
}
