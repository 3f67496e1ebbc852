/*
 * Maps three properties onto keys of a given SharedPreferences. Each read goes straight to
 * storage, and each write opens its own edit that is applied asynchronously.
 */
package com.privovio.realtimeweb.model

import android.content.SharedPreferences
import androidx.core.content.edit

class CMoneyWebSharedPreferences(private val sharedPreferences: SharedPreferences) {

    /**
     * Reads -1 when no app id is stored, for example before setCMoneyWebConfig or after clear.
     */
    var appId: Int
        get() = sharedPreferences.getInt(APP_ID, -1)
        set(value) = sharedPreferences.edit {
            putInt(APP_ID, value)
        }

    /**
     * Reads an empty string when no guid is stored; the same holds for token.
     */
    var guid: String
        get() = sharedPreferences.getString(GUID, "") ?: throw NullPointerException()
        set(value) = sharedPreferences.edit {
            putString(GUID, value)
        }

    var token: String
        get() = sharedPreferences.getString(TOKEN, "") ?: throw NullPointerException()
        set(value) = sharedPreferences.edit {
            putString(TOKEN, value)
        }

    fun clear() = sharedPreferences.edit {
        clear()
    }

    companion object {
        const val TAG = "CMoneyWebSharedPreferences"
        private const val APP_ID = "appId"
        private const val GUID = "guid"
        private const val TOKEN = "token"
    }
}
