/*
 * Creates the securities-lending sold balance use case from the MarginTradeRepository in the Koin
 * scope, the same repository type the day-trade volume factory resolves.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.margintrade.MarginTradeRepository
import module.usecase.kchart.subchart.securitylendingsoldbalance.SecurityLendingSoldBalanceUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 借券賣出餘額Usecase
 */
internal object SecurityLendingSoldBalanceUseCaseDefinition : Function2<Scope, DefinitionParameters, SecurityLendingSoldBalanceUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecurityLendingSoldBalanceUseCaseImpl {
        // Bound by interface type, so any MarginTradeRepository binding is accepted.
        val repository: MarginTradeRepository = scope.get()
        return SecurityLendingSoldBalanceUseCaseImpl(repository)
    }
}
