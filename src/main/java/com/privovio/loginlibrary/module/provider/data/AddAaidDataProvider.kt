/*
 * Reads the stored aaid from the shared-preference manager and sends it to the backend through
 * AddDeviceTokenService. The attached result handler has an empty response hook, so a success is
 * dropped and the caller gets no result.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.service.base.SimpleImplOnServiceResult
import com.privovio.loginlibrary.module.service.mobileservice.normal.AddDeviceTokenService
import com.privovio.loginlibrary.module.service.mobileservice.normal.AddDeviceTokenService.AddDeviceIdentificationComplete
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager

internal class AddAaidDataProvider : AddAaidProvider {
    override fun addAaid(context: Context) {
        // The preference lookup uses the application context, not the context passed in.
        val aaid =
            LoginLibrarySharedPreferenceManager.getInstance(context.applicationContext).aaid
        AddDeviceTokenService().apply {
            setResultEvent(object :
                SimpleImplOnServiceResult<AddDeviceIdentificationComplete>(context) {
                override fun onCheckResponse(result: AddDeviceIdentificationComplete) {}
            })
        }.startGetServiceBackgroundThread(param = aaid)
    }
}
