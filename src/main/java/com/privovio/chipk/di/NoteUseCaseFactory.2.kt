/*
 * Builds a NoteUseCaseImpl from two sources: a new NoteRepositoryImpl given one scoped dependency,
 * and a second dependency that the use case takes straight from the scope.
 */
package com.privovio.chipk.di

import module.repository.note.NoteRepositoryImpl
import module.usecase.note.NoteUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoteUseCaseFactory : Function2<Scope, DefinitionParameters, NoteUseCaseImpl> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): NoteUseCaseImpl {
        return NoteUseCaseImpl(
            NoteRepositoryImpl(scope.get()),
            scope.get()
        )
    }
}
