/*
 * Wraps a SharedPreferences in a process-wide singleton that stores the last recorded app version
 * code.
 */
package com.privovio.remoteconfig_library.model

import android.content.SharedPreferences

class SharedPreferencesManager private constructor(
    private val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val APP_VERSION_CODE = "remote_config_library_app_version_code"

        @Volatile
        private var INSTANCE: SharedPreferencesManager? = null
        const val NAME = "remote_config_library_sp"

        @Synchronized
        fun getInstance(sharedPreferences: SharedPreferences): SharedPreferencesManager {
            // The first SharedPreferences passed wins; later calls return the existing instance
            // and ignore their argument.
            return INSTANCE ?: run {
                val result = SharedPreferencesManager(sharedPreferences)
                INSTANCE = result
                result
            }
        }
    }

    var appVersionCode: Int
        get() = sharedPreferences.getInt(APP_VERSION_CODE, 0)
        set(value) {
            // apply commits in memory immediately but writes to disk asynchronously.
            sharedPreferences.edit().putInt(APP_VERSION_CODE, value).apply()
        }
}
