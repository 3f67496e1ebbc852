/*
 * Registers a single UserProfileUseCase in the Koin scope being declared, built lazily by the
 * supplied function on first lookup.
 */
package com.privovio.chipk.di

import module.usecase.userprofile.UserProfileUseCase
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * UserProfileUseCaseFactory matches the expected definition type.
 */
internal class UserProfileUseCaseDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> UserProfileUseCase) : Function1<ScopeDSL, Unit> {

    /**
     * No secondary types are bound, and override false stops a second binding for this type and
     * qualifier replacing the first.
     */
    override fun invoke(scopeDsl: ScopeDSL): Unit = scopeDsl.scopeDefinition.save(Definitions.createSingle(qualifier = qualifier, definition = definition, scopeDefinition = scopeDsl.scopeDefinition, secondaryTypes = emptyList(), options = Options(isCreatedAtStart = false, override = false)))
}
