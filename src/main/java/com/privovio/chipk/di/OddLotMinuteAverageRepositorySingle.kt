/*
 * Applied as a Koin scope block, it registers an OddLotMinuteAverageRepository from the stored
 * definition under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minuteaverage.OddLotMinuteAverageRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier

internal class OddLotMinuteAverageRepositorySingle (
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotMinuteAverageRepository>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Scoped: the definition runs once per scope instance, not per request.
        scopeDSL.scoped<OddLotMinuteAverageRepository>(qualifier, definition = definition)
    }
}
