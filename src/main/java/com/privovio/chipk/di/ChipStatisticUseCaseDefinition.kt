/*
 * Gives Koin a factory for the per-stock chip statistic use case. The parameters argument is
 * ignored.
 */
package com.privovio.chipk.di

import module.repository.chipstatistic.ChipStatisticRepositoryImpl
import module.usecase.chipstatistic.ChipStatisticUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 個股籌碼資料 UseCase 在 module 中的定義
 */
internal object ChipStatisticUseCaseDefinition : (Scope, DefinitionParameters) -> ChipStatisticUseCaseImpl {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): ChipStatisticUseCaseImpl {
        // A new repository is created on every invoke from the scope's data service, disk cache
        // and user. The trade date use case is resolved from the scope instead of being built
        // here.
        return ChipStatisticUseCaseImpl(
            chipStatisticRepository = ChipStatisticRepositoryImpl(
                dataService = scope.get(),
                diskCache = scope.get(),
                user = scope.get()
            ),
            tradeDateUseCase = scope.get()
        )
    }
}
