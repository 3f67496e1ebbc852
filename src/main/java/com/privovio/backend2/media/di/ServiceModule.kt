package com.privovio.backend2.media.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.media.service.MediaService
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.MediaWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the media server: the Retrofit service and the [MediaWeb] over it.
 */
val mediaServiceModule = module {
    single<MediaService> {
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(MediaService::class.java)
    }
    single<MediaWeb> {
        MediaWebImpl(service = get(), setting = get(qualifier = BACKEND2_SETTING))
    }
}
