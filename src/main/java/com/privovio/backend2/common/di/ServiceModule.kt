/*
 * Koin module that builds the common backend service layer: a singleton CommonService generated by
 * the qualified Retrofit instance, then a singleton CommonWeb wrapping it with the qualified Gson
 * and Setting.
 */
package com.privovio.backend2.common.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.common.service.CommonService
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.common.service.CommonWebImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

val commonServiceModule = module {
    single {
        val retrofit = get<Retrofit>(BACKEND2_RETROFIT)
        retrofit.create(CommonService::class.java)
    }
    // The unqualified get() for service resolves to the CommonService singleton defined above.
    single<CommonWeb> {
        CommonWebImpl(
            service = get(),
            gson = get<Gson>(BACKEND2_GSON),
            setting = get<Setting>(BACKEND2_SETTING)
        )
    }
}
