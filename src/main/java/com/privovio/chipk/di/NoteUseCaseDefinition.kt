/*
 * Adds a NoteUseCase binding to a Koin scope when invoked on a ScopeDSL. The constructor's
 * qualifier sets its key, and its definition sets how the instance is built.
 */
package com.privovio.chipk.di

import module.usecase.note.NoteUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class NoteUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Gives one lazily built instance per scope, and it may not override an existing bean of
        // the same type and qualifier.
        scope.scopeDefinition.save(
                BeanDefinition(scope.scopeDefinition, NoteUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
