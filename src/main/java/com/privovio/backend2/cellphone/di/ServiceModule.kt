package com.privovio.backend2.cellphone.di

import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.cellphone.service.CellphoneService
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.CellphoneWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the cellphone member actions: the Retrofit service and the [CellphoneWeb] over it.
 */
val cellphoneServiceModule = module {
    single<CellphoneService> {
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(CellphoneService::class.java)
    }
    single<CellphoneWeb> {
        CellphoneWebImpl(service = get(), setting = get(qualifier = BACKEND2_SETTING))
    }
}
