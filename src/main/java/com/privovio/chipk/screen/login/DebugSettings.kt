/*
 * Reads debug overrides from the app's default SharedPreferences, resolving each key from a string
 * resource. Every string getter turns a missing value into an empty string. Only
 * getBrokerServerUrl and isInstantEnable check the master debug switch; the other URL getters and
 * getInstantOption return their stored values whether or not the switch is on.
 */
package com.privovio.chipk.screen.login

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.privovio.chipk.R

class DebugSettings(context: Context) {

    /**
     * Only the application context is kept, so an Activity passed in is not held for the lifetime
     * of this object.
     */
    private val context = context.applicationContext
    private val sharedPreference: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    fun isEnabled(): Boolean {
        return sharedPreference.getBoolean(context.getString(R.string.debug_setting_enabled), false)
    }

    fun getServerUrl(): String {
        // A null default followed by orEmpty means a missing key gives an empty string, never
        // null.
        return sharedPreference.getString(context.getString(R.string.server_url_debug), null).orEmpty()
    }

    fun getDataServerUrl(): String {
        return sharedPreference.getString(context.getString(R.string.data_server_url_debug), null).orEmpty()
    }

    fun getWebSocketServerUrl(): String {
        return sharedPreference.getString(context.getString(R.string.websocket_server_url_debug), null).orEmpty()
    }

    /**
     * The root that stands for the broker's gateway addresses (its order API and certificate servers); empty, so
     * their own addresses stand, while the debug switch is off.
     */
    fun getBrokerServerUrl(): String {
        if (!isEnabled()) return ""
        return sharedPreference.getString(context.getString(R.string.broker_server_url_debug), null).orEmpty()
    }

    fun isInstantEnable(): Boolean {
        // True only when both the master switch and the instant switch are on; each defaults to
        // false when unset.
        return isEnabled() && sharedPreference.getBoolean(context.getString(R.string.debug_instant_enable), false)
    }

    fun getInstantOption(): String {
        return sharedPreference.getString(context.getString(R.string.debug_instant_option), null).orEmpty()
    }
}
