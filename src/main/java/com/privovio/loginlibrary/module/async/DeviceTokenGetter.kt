/*
 * Reads the advertising ID from Google Play services and saves it as the aaid preference.
 */
package com.privovio.loginlibrary.module.async

import android.content.Context
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

/**
 * 裝置token 的取得方式
 */
class DeviceTokenGetter(private val context: Context,
                        private val sharedPreferences: LoginLibrarySharedPreferenceManager): IGetDeviceToken {
    /**
     * This makes a blocking call into Play services, so it must run off the main thread.
     * getAdvertisingIdInfo throws IllegalStateException there, and that exception is caught below.
     */
    override fun saveDeviceToken() {
                var id = ""

                try {
                    // 取得AAID
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e.printStackTrace()
                } catch (e: GooglePlayServicesRepairableException) {
                    e.printStackTrace()
                }
                // Any of the four caught exceptions leaves id empty. The stored aaid then keeps
                // its previous value rather than being overwritten with an empty string.
                if (id.isEmpty())
                    return
                sharedPreferences.aaid = id
    }
}
