/*
 * Supplies a NotificationBranchService to Koin as a definition by resolving it from domainScope.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.notification.NotificationBranchService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class NotificationBranchServiceFactory(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, NotificationBranchService> {
    /**
     * Ignores the given scope and parameters, so only the stored qualifier steers the lookup.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): NotificationBranchService = domainScope.get(qualifier = qualifier)
}
