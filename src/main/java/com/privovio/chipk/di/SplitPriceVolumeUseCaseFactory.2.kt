/*
 * Creates a SplitPriceVolumeUseCase whose repository is resolved from the scope, with its type
 * inferred from the named constructor parameter. The definition parameters are not read.
 */
package com.privovio.chipk.di

import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplitPriceVolumeUseCaseFactory : (Scope, DefinitionParameters) -> SplitPriceVolumeUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplitPriceVolumeUseCase {
        return SplitPriceVolumeUseCase(splitPriceVolumeRepository = scope.get())
    }
}
