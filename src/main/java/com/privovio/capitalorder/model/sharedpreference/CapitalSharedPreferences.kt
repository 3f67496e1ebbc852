/*
 * Exposes the user ID, password, token, token expiry and account data as typed properties over one
 * SharedPreferences instance. Each getter reads its key on every access, and each setter writes a
 * single key through apply(). The account list and the current account are stored as Gson JSON
 * strings and decoded again on each read. Absent keys read as an empty string, 0, an empty list or
 * null.
 */
package com.privovio.capitalorder.model.sharedpreference

import android.content.SharedPreferences
import com.privovio.capitalorder.model.data.Account
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * 儲存使用者帳號、密碼、token 及帳戶資料.
 *
 */
class CapitalSharedPreferences(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {

    var userId: String
        get() = sharedPreferences.getString(USER_ID, "")!!
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(USER_ID, value)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following get already returns the new value.
            editor.apply()
        }
    var password: String
        get() = sharedPreferences.getString(PASSWORD, "")!!
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(PASSWORD, value)
            editor.apply()
        }
    var token: String
        get() = sharedPreferences.getString(TOKEN, "")!!
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString(TOKEN, value)
            editor.apply()
        }

    /**
     * isTokenExpired reads this as milliseconds since the epoch, so the default of 0 makes a
     * missing expiry count as expired.
     */
    var tokenExpiredTime: Long
        get() = sharedPreferences.getLong(TOKEN_EXPIRED_TIME, 0)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putLong(TOKEN_EXPIRED_TIME, value)
            editor.apply()
        }

    var accounts: List<Account>
        get() {
            val json = sharedPreferences.getString(ACCOUNTS, "")!!
            // An empty string means no list has been stored, so the getter returns an empty list
            // instead of calling Gson.
            return if (json.isEmpty()) {
                listOf()
            } else {
                // The TypeToken keeps the generic element type, so Gson builds Account objects for
                // the list items.
                val type = object : TypeToken<List<Account>>() {}.type
                return gson.fromJson(json, type)
            }
        }
        set(value) {
            val type = object : TypeToken<List<Account>>() {}.type
            val json = gson.toJson(value, type)
            val editor = sharedPreferences.edit()
            editor.putString(ACCOUNTS, json)
            editor.apply()
        }

    var currentAccount: Account?
        get() {
            val json = sharedPreferences.getString(CURRENT_ACCOUNT, "")!!
            return if (json.isEmpty()) {
                null
            } else {
                val type = object : TypeToken<Account>() {}.type
                return gson.fromJson(json, type)
            }
        }
        set(value) {
            // Assigning null writes nothing and leaves the previously stored account in place;
            // only clear() removes it.
            value?.let {
                val type = object : TypeToken<Account>() {}.type
                val json = gson.toJson(it, type)
                val editor = sharedPreferences.edit()
                editor.putString(CURRENT_ACCOUNT, json)
                editor.apply()
            }
        }

    /**
     * The comparison is strict, so an expiry equal to the current millisecond does not count as
     * expired. For example, a stored 0 (1 Jan 1970) is before now and returns true.
     */
    fun isTokenExpired(): Boolean = Date(tokenExpiredTime).before(Date())


    /**
     * Clears every key in the underlying preferences, not only the keys listed below.
     */
    fun clear() {
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.apply()
    }

    companion object {
        const val TAG = "capital_order_sp"
        /**
         * Renaming any of these keys makes values stored under the old name unreadable.
         */
        private const val USER_ID = "user_id"
        private const val PASSWORD = "password"
        private const val TOKEN = "token"
        private const val TOKEN_EXPIRED_TIME = "token_expired_time"
        private const val ACCOUNTS = "accounts"
        private const val CURRENT_ACCOUNT = "current_account"
    }
}
