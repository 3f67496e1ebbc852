/*
 * Supplies a NotificationSettingsRepository to Koin as a definition by resolving it from
 * domainScope.
 */
package com.privovio.chipk.di

import module.repository.notifacationbranch.NotificationSettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class NotificationSettingsRepositoryFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, NotificationSettingsRepository> {
    /**
     * Ignores the given scope and parameters, so only the stored qualifier steers the lookup.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): NotificationSettingsRepository = domainScope.get(qualifier = qualifier)
}
