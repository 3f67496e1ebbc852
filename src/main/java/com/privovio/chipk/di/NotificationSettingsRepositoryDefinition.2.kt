/*
 * Builds NotificationSettingsRepositoryImpl for Koin by combining the notification branch service,
 * the current User and the shared preferences wrapper from the scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.notification.NotificationBranchService
import module.repository.notifacationbranch.NotificationSettingsRepositoryImpl
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationSettingsRepositoryDefinition : Function2<Scope, DefinitionParameters, NotificationSettingsRepositoryImpl> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): NotificationSettingsRepositoryImpl {
        // The service argument is whatever the scope holds for NotificationBranchService, such as
        // the instance that NotificationBranchServiceDefinition builds from Retrofit.
        return NotificationSettingsRepositoryImpl(
            p1.get<NotificationBranchService>(),
            p1.get<User>(),
            p1.get<ChipKSharedPreferences>()
        )
    }
}
