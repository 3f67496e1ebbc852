/*
 * Registers a scoped SecurityLendingSoldBalanceUseCase definition under the stored qualifier when
 * applied to a ScopeDSL block, with the supplied (Scope, DefinitionParameters) function building
 * the instance on demand.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.securitylendingsoldbalance.SecurityLendingSoldBalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

private class SecurityLendingSoldBalanceUseCaseDomainScopedRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, SecurityLendingSoldBalanceUseCase>
) : Function1<ScopeDSL, Unit> {
    /**
     * The empty run block discards the value scoped returns, so this function type's invoke yields
     * Unit as Function1 requires.
     */
    override operator fun invoke(scope: ScopeDSL): Unit = scope.scoped<SecurityLendingSoldBalanceUseCase>( qualifier =
        qualifier, definition = definition).run{  }
}
