package com.privovio.chipk.di

import module.usecase.note.NoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Binds NoteUseCase under qualifier to whatever domainScope already holds, so every scope shares
 * one instance.
 */
internal class NoteUseCaseFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, Any> {
    // Resolves from the shared domain scope, not from the requesting scope.
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        // The factory scope and parameters are ignored; no per-call arguments reach NoteUseCase.
        return domainScope.get<NoteUseCase>(qualifier)
    }
}
