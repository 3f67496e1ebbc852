/*
 * Applied as a Koin scope block, it registers an OddLotPriceStatisticUseCase from the stored
 * definition under the stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.pricestatistic.OddLotPriceStatisticUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

internal class OddLotPriceStatisticUseCaseSingle (
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotPriceStatisticUseCase>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Scoped: built on first request, then reused within that scope instance.
        scopeDSL.scoped<OddLotPriceStatisticUseCase>(qualifier, definition = definition)
    }
}
