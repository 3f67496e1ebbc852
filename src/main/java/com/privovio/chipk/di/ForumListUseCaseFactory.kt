/*
 * Builds ForumListUseCaseImpl for a Koin definition, resolving each of its four constructor
 * arguments from the calling scope.
 */
package com.privovio.chipk.di

import module.usecase.forum.forumlist.ForumListUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForumListUseCaseFactory : (Scope, DefinitionParameters) -> ForumListUseCaseImpl {
    /**
     * Each scope.get() picks its binding by the inferred parameter type, so a type missing from
     * the graph makes this call throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForumListUseCaseImpl =
        ForumListUseCaseImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
