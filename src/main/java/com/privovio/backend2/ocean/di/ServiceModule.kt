/*
 * Registers two lazy Koin singletons for the ocean backend. OceanService is generated by the
 * Retrofit registered under BACKEND2_RETROFIT, and OceanWeb is an OceanWebImpl wired with the
 * qualified Gson, that service and the qualified Setting. Those qualified definitions must be
 * loaded with this module.
 */
package com.privovio.backend2.ocean.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.ocean.service.OceanService
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.OceanWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val oceanServiceModule = module {
    single<OceanService> {
        get<Retrofit>(BACKEND2_RETROFIT).create(OceanService::class.java)
    }
    single<OceanWeb> {
        OceanWebImpl(
            gson = get<Gson>(BACKEND2_GSON),
            oceanService = get<OceanService>(),
            setting = get<Setting>(BACKEND2_SETTING)
        )
    }
}
