/*
 * Applied as a Koin scope block, it registers an OddLotPriceStatisticRepository from the stored
 * definition under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.pricestatistic.OddLotPriceStatisticRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

internal class OddLotPriceStatisticRepositorySingle (
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotPriceStatisticRepository>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // One instance is kept per scope instance.
        scopeDSL.scoped<OddLotPriceStatisticRepository>(qualifier, definition = definition)
    }
}
