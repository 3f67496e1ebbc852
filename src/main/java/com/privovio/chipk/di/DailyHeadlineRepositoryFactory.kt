/*
 * Constructs a DailyHeadlineRepositoryImpl from two dependencies resolved in the Koin scope, in
 * the shape of a Koin definition: a function of a Scope and DefinitionParameters.
 */
package com.privovio.chipk.di

import module.repository.dailyheadline.DailyHeadlineRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DailyHeadlineRepositoryFactory : Function2<Scope, DefinitionParameters, DailyHeadlineRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DailyHeadlineRepositoryImpl = DailyHeadlineRepositoryImpl(
        scope.get(),
        scope.get()
    )
}
