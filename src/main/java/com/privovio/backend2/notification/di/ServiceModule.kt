/*
 * Registers the notification backend with Koin: a Retrofit-built NotificationService and a
 * NotificationWeb that uses it, along with the qualified Gson and setting.
 */
package com.privovio.backend2.notification.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.notification.service.NotificationService
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.notification.service.NotificationWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val notificationServiceModule = module {
    single<NotificationService> {
        // The Retrofit instance is looked up by its BACKEND2_RETROFIT qualifier, and single keeps
        // the created proxy for the container's lifetime.
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(NotificationService::class.java)
    }

    single<NotificationWeb> {
        // service = get() resolves the unqualified NotificationService defined above.
        NotificationWebImpl(
            gson = get(BACKEND2_GSON),
            service = get(),
            setting = get(qualifier = BACKEND2_SETTING)
        )
    }
}
