/*
 * Creates FundNetAssetValueUseCaseImpl for Koin, wrapping the FundNetAssetValueRepository bound in
 * the requesting scope.
 */
package com.privovio.chipk.di

import module.repository.fundnetassetvalue.FundNetAssetValueRepository
import module.usecase.fundnetassetvalue.FundNetAssetValueUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundNetAssetValueUseCaseImplDefinition :
    Function2<Scope, DefinitionParameters, FundNetAssetValueUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FundNetAssetValueUseCaseImpl {
        // The repository is looked up by interface, so the injected one is whichever
        // implementation the scope registers for that type.
        return FundNetAssetValueUseCaseImpl(scope.get<FundNetAssetValueRepository>())
    }
}
