/*
 * Declares UserProfileRepository as a single in the Koin scope being built, created lazily from
 * the supplied builder on first request.
 */
package com.privovio.chipk.di

import module.repository.userprofile.UserProfileRepository
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * UserProfileRepositoryFactory has the function type required for definition.
 */
internal class UserProfileRepositoryDefinition(private val qualifier: Qualifier?, private val definition: (Scope, DefinitionParameters) -> UserProfileRepository) : Function1<ScopeDSL, Unit> {

    /**
     * Bound under its own type only; override false refuses to replace an earlier binding with the
     * same qualifier.
     */
    override fun invoke(scopeDsl: ScopeDSL): Unit = scopeDsl.scopeDefinition.save(Definitions.createSingle(qualifier = qualifier, definition = definition, scopeDefinition = scopeDsl.scopeDefinition, secondaryTypes = emptyList(), options = Options(isCreatedAtStart = false, override = false)))
}
