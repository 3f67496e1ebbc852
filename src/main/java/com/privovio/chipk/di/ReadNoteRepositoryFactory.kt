/*
 * Builds the read-note repository around the scope's manager and returns the concrete
 * implementation type. A new repository is created on each call.
 */
package com.privovio.chipk.di

import module.repository.note.ReadNoteRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReadNoteRepositoryFactory : Function2<Scope, DefinitionParameters, ReadNoteRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ReadNoteRepositoryImpl {
        return ReadNoteRepositoryImpl(
            manager = scope.get()
        )
    }
}
