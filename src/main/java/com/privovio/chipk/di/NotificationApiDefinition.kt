/*
 * Supplies NotificationApi to Koin by handing the scope's Retrofit instance to
 * provideNotification.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.notification.NotificationApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NotificationApiDefinition : Function2<Scope, DefinitionParameters, NotificationApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationApi {
        // This needs a Retrofit registered in the scope. The result of provideNotification is
        // returned as is.
        return provideNotification(scope.get<Retrofit>())
    }
}
