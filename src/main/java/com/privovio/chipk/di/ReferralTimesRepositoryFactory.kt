/*
 * Constructs a ReferralTimesRepositoryImpl from four scope lookups, each typed by its matching
 * constructor parameter. A missing definition for any of them makes Koin throw when this factory
 * runs.
 */
package com.privovio.chipk.di

import module.repository.referraltimes.ReferralTimesRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReferralTimesRepositoryFactory : Function2<Scope, DefinitionParameters, ReferralTimesRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ReferralTimesRepositoryImpl = ReferralTimesRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
