/*
 * Creates NotificationRepositoryImpl for Koin from an OceanWeb service, the
 * SharedPreferencesManager and the BadgeManager resolved in the requesting scope.
 */
package com.privovio.chipk.di

import com.privovio.backend2.ocean.service.OceanWeb
import module.SharedPreferencesManager
import module.badge.BadgeManager
import module.repository.notification.NotificationRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationRepositoryImplDefinition : Function2<Scope, DefinitionParameters, NotificationRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationRepositoryImpl {
        // Unlike the stock repositories, this one uses OceanWeb rather than MobileService. All
        // three types must be registered or resolution fails.
        return NotificationRepositoryImpl(
            scope.get<OceanWeb>(),
            scope.get<SharedPreferencesManager>(),
            scope.get<BadgeManager>()
        )
    }
}
