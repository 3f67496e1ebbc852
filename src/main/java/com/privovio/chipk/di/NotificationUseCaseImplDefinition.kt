/*
 * Creates NotificationUseCaseImpl for Koin around the NotificationRepository bound in the
 * requesting scope.
 */
package com.privovio.chipk.di

import module.repository.notification.NotificationRepository
import module.usecase.notification.NotificationUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationUseCaseImplDefinition : Function2<Scope, DefinitionParameters, NotificationUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationUseCaseImpl {
        // The repository is resolved by interface type, so the injected one is whatever the scope
        // binds to NotificationRepository.
        return NotificationUseCaseImpl(
            scope.get<NotificationRepository>()
        )
    }
}
