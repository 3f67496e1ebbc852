/*
 * Supplies NotificationBranchService to Koin by handing the scope's Retrofit instance to
 * provideNotificationBrunchServiceRetrofit, which builds the service.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.notification.NotificationBranchService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NotificationBranchServiceDefinition : Function2<Scope, DefinitionParameters, NotificationBranchService> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): NotificationBranchService {
        // A Retrofit definition must be registered, because get fails when nothing resolves.
        return provideNotificationBrunchServiceRetrofit(
            p1.get<Retrofit>()
        )
    }
}
