/*
 * Applied as a Koin scope block, it adds a scoped OddLotMinuteTradeRepository definition keyed by
 * the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minutetrade.OddLotMinuteTradeRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

internal class OddLotMinuteTradeRepositorySingle (
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotMinuteTradeRepository>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Koin runs the definition on first request in each scope instance, then reuses the
        // result.
        scopeDSL.scoped<OddLotMinuteTradeRepository>(qualifier, definition = definition)
    }
}
