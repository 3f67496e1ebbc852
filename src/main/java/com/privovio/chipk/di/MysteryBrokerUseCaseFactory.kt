/*
 * Resolves MysteryBrokerUseCase from domainScope by its type and the stored qualifier, typed as
 * (Scope, DefinitionParameters) -> Any.
 */
package com.privovio.chipk.di

import module.usecase.mysterybroker.MysteryBrokerUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class MysteryBrokerUseCaseFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, Any> {

    /**
     * Both arguments are ignored, so the lookup always goes to domainScope with null parameters.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): Any = domainScope.get(
        qualifier = qualifier,
        clazz = MysteryBrokerUseCase::class,
        parameters = null
    )
}
