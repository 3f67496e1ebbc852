/*
 * Adds a scoped NotificationSettingsRepository definition, under an optional qualifier, to
 * whichever Koin scope block applies it.
 */
package com.privovio.chipk.di

import module.repository.notifacationbranch.NotificationSettingsRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class NotificationSettingsRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<NotificationSettingsRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(it: ScopeDSL) {
        // Koin keeps one instance per scope instance; a null qualifier binds by type alone.
        it.scoped(qualifier = qualifier, definition = definition)
    }
}
