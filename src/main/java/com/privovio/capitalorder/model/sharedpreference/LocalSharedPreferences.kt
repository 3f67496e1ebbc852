/*
 * Stores local settings in one SharedPreferences instance: the set of account IDs that agreed to
 * the privacy policy, two remember flags, and a dealTypeMarks cache time. Every property reads its
 * key on each access and writes one key at a time with apply(). Both remember flags read as true
 * until they are set.
 */
package com.privovio.capitalorder.model.sharedpreference

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * 儲存本地設定.
 *
 */
class LocalSharedPreferences(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {

    /**
     * These key strings identify the stored values, so changing one loses what was saved under the
     * old name.
     */
    private val privatePolicyAgreeAccountsIdKey = "private_policy_agree_accounts_id"
    private val isRememberUserIdKey = "is_remember_user_id"
    private val isRememberPasswordKey = "is_remember_password"
    private val dealTypeMarksCacheKey = "dealTypeMarksCache"

    /**
     * Never modify the set this getter returns, because Android does not guarantee that edits made
     * to it are kept. To add an ID, copy the set and assign the new one.
     */
    var privatePolicyAgreeAccountsId: Set<String>
        get() = sharedPreferences.getStringSet(privatePolicyAgreeAccountsIdKey, emptySet())!!
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putStringSet(privatePolicyAgreeAccountsIdKey, value)
            editor.apply()
        }

    /**
     * If the key was never written, the getter returns true, so remembering the user ID is enabled
     * by default.
     */
    var isRememberUserId: Boolean
        get() = sharedPreferences.getBoolean(isRememberUserIdKey, true)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(isRememberUserIdKey, value)
            editor.apply()
        }

    /**
     * Also defaults to true, independently of isRememberUserId.
     */
    var isRememberPassword: Boolean
        get() = sharedPreferences.getBoolean(isRememberPasswordKey, true)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(isRememberPasswordKey, value)
            editor.apply()
        }

    /**
     * 儲存 dealTypeMarks 的 cache time。
     */
    var dealTypeMarksCache: Long
        get() = sharedPreferences.getLong(dealTypeMarksCacheKey, 0)
        set(value) {
            val editor = sharedPreferences.edit()
            // The getter returns 0 until a value has been written here.
            editor.putLong(dealTypeMarksCacheKey, value)
            editor.apply()
        }

    companion object {
        const val TAG = "capital_local_sp"
    }
}
