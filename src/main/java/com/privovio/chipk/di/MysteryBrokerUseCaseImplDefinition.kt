/*
 * Creates MysteryBrokerUseCaseImpl for Koin around the MysteryBrokerRepository bound in the
 * requesting scope.
 */
package com.privovio.chipk.di

import module.repository.mysterybroker.MysteryBrokerRepository
import module.usecase.mysterybroker.MysteryBrokerUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MysteryBrokerUseCaseImplDefinition :
    Function2<Scope, DefinitionParameters, MysteryBrokerUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MysteryBrokerUseCaseImpl {
        // The repository is resolved by interface, so any binding for MysteryBrokerRepository is
        // used. If there is none, this call fails.
        return MysteryBrokerUseCaseImpl(scope.get<MysteryBrokerRepository>())
    }
}
