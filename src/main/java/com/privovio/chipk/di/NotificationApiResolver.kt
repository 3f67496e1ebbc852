/*
 * Supplies NotificationApi to a Koin definition by fetching the instance through domainScope
 * instead of creating it.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.notification.NotificationApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope.
internal class NotificationApiResolver(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, NotificationApi> {
    override fun invoke(_domain: Scope, it: DefinitionParameters): NotificationApi {
        // The given scope and parameters are ignored and no parameters are forwarded; a null
        // qualifier selects the unqualified binding, and a missing binding makes the call throw.
        return domainScope.get(
            clazz = NotificationApi::class,
            qualifier = qualifier,
            parameters = null
        )
    }
}
