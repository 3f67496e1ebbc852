/*
 * Supplies a Koin definition function that resolves the notification use case from domainScope
 * with the qualifier given at construction.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves the notification use case from the domain scope.
 */
@Suppress(
    "RedundantUnitExpression"
)
internal class NotificationUseCaseFactory(
    private val qualifier: Qualifier?
) : (Scope, DefinitionParameters) -> Any? {
    /**
     * Neither argument is used; resolution happens in domainScope, not factoryScope, and no
     * definition parameters are forwarded.
     */
    override operator fun invoke(factoryScope: Scope, parameters: DefinitionParameters): Any? {
        return domainScope.get<module.usecase.notification.NotificationUseCase>(qualifier, null)
    }
}
