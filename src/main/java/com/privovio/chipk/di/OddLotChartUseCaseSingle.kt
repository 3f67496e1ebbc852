/*
 * Applied as a Koin scope block, it registers an OddLotChartUseCase, produced by the stored
 * definition, under the stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.chart.OddLotChartUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

internal class OddLotChartUseCaseSingle (
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotChartUseCase>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Scoped: one instance per scope instance.
        scopeDSL.scoped<OddLotChartUseCase>(qualifier, definition = definition)
    }
}
