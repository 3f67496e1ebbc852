package com.privovio.backend2.cmtalk.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.cmtalk.service.CMTalkService
import com.privovio.backend2.cmtalk.service.CMTalkWeb
import com.privovio.backend2.cmtalk.service.CMTalkWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the talk service's media: the Retrofit service and the [CMTalkWeb] over it.
 */
val cmtalkServiceModule = module {
    single<CMTalkService> {
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(CMTalkService::class.java)
    }
    single<CMTalkWeb> {
        CMTalkWebImpl(service = get(), setting = get(qualifier = BACKEND2_SETTING))
    }
}
