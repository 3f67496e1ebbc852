/*
 * Keeps the login library's persisted state (account and guest credentials, display account and
 * uid, tokens, first-use flags, login types and app settings) in one encrypted preferences store.
 * The store is built lazily on first property access. At that point, entries from two older stores
 * are copied into it and the old stores are cleared. Every property reads and writes that store
 * through typed helpers or direct editor calls, all using asynchronous apply(). The exceptions are
 * memberPk and memberGuid, which read the backend Setting from Koin. One instance per process is
 * handed out by getInstance, which holds only the application context.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.SharedPreferences
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.crypto.tink.SecureAesPreferences
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import org.koin.java.KoinJavaComponent

/**
 * The constructor is private, so instances come only from getInstance; it does no I/O because the
 * store and any migration are deferred to the first use of sharedPreferences.
 */
class LoginLibrarySharedPreferenceManager private constructor(context: Context) {

    /**
     * Built once, on the first access from any property or clear(); whichever thread touches it
     * first runs the migration below.
     */
    val sharedPreferences: SharedPreferences by lazy {
        var targetSharePreference = SecureAesPreferences(context, CRYPTO_SP_2)

        val originTinkPreference = context.getSharedPreferences(TINK_SHARED_PREFERENCE, Context.MODE_PRIVATE)
        val originCryptoPreference = SecureAesPreferences(context, CRYPTO_SHARED_PREFERENCE)
        val someCheckValues = originCryptoPreference.all
        // Migration runs if either old store has any entry, so data left in only one of them still
        // moves.
        val needMigrateFromOriginTinkPreference = someCheckValues.isNotEmpty() || originTinkPreference.all.isNotEmpty()
        if (needMigrateFromOriginTinkPreference) {
            //將舊資料搬移至新的 SharedPreferences
            targetSharePreference.edit().run {
                // Credentials and display values come from the old encrypted store; the token,
                // aaid, flags and login type come from the plain one. Each default here matches
                // the matching getter's default, so a key missing from the old store reads the
                // same as one never written.
                putString(USER_ACCOUNT_KEY, originCryptoPreference.getString(USER_ACCOUNT_KEY, ""))
                putString(USER_PASSWORD_KEY, originCryptoPreference.getString(USER_PASSWORD_KEY, ""))
                putString(NOTIFICATION_TOKEN_KEY, originTinkPreference.getString(NOTIFICATION_TOKEN_KEY, ""))
                putString(AAID_KEY, originTinkPreference.getString(AAID_KEY, ""))
                putString(SHOW_ACCOUNT_KEY, originCryptoPreference.getString(SHOW_ACCOUNT_KEY, "未知"))
                putString(SHOW_UID_KEY, originCryptoPreference.getString(SHOW_UID_KEY, ""))
                putBoolean(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, originTinkPreference.getBoolean(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, true))
                putBoolean(IS_FIRST_USE_APP_KEY, originTinkPreference.getBoolean(IS_FIRST_USE_APP_KEY, true))
                putBoolean(
                    IS_LAST_TIME_IS_FIRST_USE_APP_KEY, originTinkPreference.getBoolean(IS_LAST_TIME_IS_FIRST_USE_APP_KEY, true)
                )
                putInt(LATEST_LOGIN_TYPE_KEY, originTinkPreference.getInt(LATEST_LOGIN_TYPE_KEY, LoginType.DEFAULT.value))
                putInt(NOW_LOGIN_TYPE_KEY, originTinkPreference.getInt(LATEST_LOGIN_TYPE_KEY, LoginType.DEFAULT.value))
                apply()
            }

            // The old auth token itself is not copied; only a flag is set when a non-empty token
            // existed, and isNeedAuthTokenMigration later reads that flag.
            val needAuthTokenMigration = originCryptoPreference.getString(AUTH_TOKEN_KEY, "").isNullOrEmpty().not()
            if (needAuthTokenMigration) {
                targetSharePreference.edit().putBoolean(IS_NEED_AUTH_TOKEN_MIGRATION_KEY, true).apply()
            }

            //清除舊資料
            originTinkPreference.edit().clear().apply()
            originCryptoPreference.edit().clear().apply()
        }

        // Returned only after the migration edits are applied, so callers read migrated values
        // from memory even before they reach disk.
        targetSharePreference
    }

    /**
     * Reads true until something writes false, including on a fresh install with no migrated data.
     */
    var isFirstUseApp: Boolean
        get() = getSharedPreferencesValue(IS_FIRST_USE_APP_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_FIRST_USE_APP_KEY, value)
        }

    /**
     * Set only by migration when an old auth token was found; false on a fresh install or when the
     * old token was empty.
     */
    internal var isNeedAuthTokenMigration: Boolean
        get() = getSharedPreferencesValue(IS_NEED_AUTH_TOKEN_MIGRATION_KEY, false)
        set(value) {
            setSharedPreferencesValue(IS_NEED_AUTH_TOKEN_MIGRATION_KEY, value)
        }

    var isLastTimeIsFirstUseApp: Boolean
        get() = getSharedPreferencesValue(IS_LAST_TIME_IS_FIRST_USE_APP_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_LAST_TIME_IS_FIRST_USE_APP_KEY, value)
        }

    var isNeedRememberPassword: Boolean
        get() = getSharedPreferencesValue(IS_NEED_REMEMBER_PASSWORD_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_NEED_REMEMBER_PASSWORD_KEY, value)
        }

    /**
     * The getter's default is non-null, so the !! guards only against a null the store might hand
     * back.
     */
    var userPassword: String
        get() = sharedPreferences.getString(USER_PASSWORD_KEY, "")!!
        internal set(value) {
            // The inner apply is Kotlin's scope function that runs putString; the trailing apply()
            // is Editor.apply, which commits asynchronously.
            sharedPreferences.edit().apply {
                putString(USER_PASSWORD_KEY, value)
            }.apply()
        }

    var userAccount: String
        get() = sharedPreferences.getString(USER_ACCOUNT_KEY, "")!!
        internal set(value) {
            sharedPreferences.edit().apply {
                putString(USER_ACCOUNT_KEY, value)
            }.apply()
        }

    var notificationToken: String
        get() = getSharedPreferencesValue(NOTIFICATION_TOKEN_KEY, "")
        internal set(value) {
            setSharedPreferencesValue(NOTIFICATION_TOKEN_KEY, value)
        }

    /**
     * Requires Koin to be started with a Setting bound under BACKEND2_SETTING, or get throws. A
     * memberId of "42" gives 42, while "abc" or a value beyond Int range gives 0.
     */
    @Deprecated("Use backend setting")
    val memberPk: Int
        get() = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberId.toIntOrNull() ?: 0

    @Deprecated("Use backend setting")
    val memberGuid: String
        get() = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberGuid

    /**
     * 是否為訪客登入
     */
    internal var isGuest: Boolean
        get() = getSharedPreferencesValue(IS_GUEST_LOGIN_KEY, false)
        set(value) {
            setSharedPreferencesValue(IS_GUEST_LOGIN_KEY, value)
        }

    /**
     * Stored as the enum's Int value and mapped back through LoginType.getLoginType, with
     * LoginType.DEFAULT.value used when the key is absent.
     */
    var latestLoginType: LoginType
        get() = LoginType.getLoginType(getSharedPreferencesValue(LATEST_LOGIN_TYPE_KEY, LoginType.DEFAULT.value))
        internal set(value) {
            setSharedPreferencesValue(LATEST_LOGIN_TYPE_KEY, value.value)
        }

    var nowLoginType: LoginType
        get() = LoginType.getLoginType(getSharedPreferencesValue(NOW_LOGIN_TYPE_KEY, LoginType.DEFAULT.value))
        internal set(value) {
            setSharedPreferencesValue(NOW_LOGIN_TYPE_KEY, value.value)
        }

    var isFirstInBlankLoginPage: Boolean
        get() = getSharedPreferencesValue(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, true)
        internal set(value) {
            setSharedPreferencesValue(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, value)
        }

    var aaid: String
        get() = getSharedPreferencesValue(AAID_KEY, "")
        internal set(value) {
            setSharedPreferencesValue(AAID_KEY, value)
        }

    var guestAccount: String
        get() = sharedPreferences.getString(GUEST_ACCOUNT_KEY, "")!!
        internal set(value) {
            sharedPreferences.edit().apply {
                putString(GUEST_ACCOUNT_KEY, value)
            }.apply()
        }

    var guestPassword: String
        get() = sharedPreferences.getString(GUEST_PASSWORD_KEY, "")!!
        set(value) {
            sharedPreferences.edit().apply { putString(GUEST_PASSWORD_KEY, value) }.apply()
        }

    /**
     * Falls back to the literal "未知", the same default the migration writes when the old store
     * lacks the key.
     */
    var showAccount: String
        get() = sharedPreferences.getString(SHOW_ACCOUNT_KEY, "未知")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(SHOW_ACCOUNT_KEY, value)
            }.apply()
        }
    var showUid: String
        get() = sharedPreferences.getString(SHOW_UID_KEY, "")!!
        set(value) {
            sharedPreferences.edit().apply {
                putString(SHOW_UID_KEY, value)
            }.apply()
        }

    /**
     * Simply mirrors identityToken, so it yields "{}" when nothing has been stored.
     */
    @Deprecated("No longer required for JWT authorization")
    val authToken: String
        get() = identityToken

    /**
     * Uses DEFAULT_DOMAIN_URL until a value is set, and again after clear().
     */
    var domainUrl: String
        get() = sharedPreferences.getString(DOMAIN_URL, DEFAULT_DOMAIN_URL)!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(DOMAIN_URL, value)
                it.apply()
            }
        }

    /**
     * -1 means no app id has been stored yet; appVersionCode uses the same convention.
     */
    var appId: Int
        get() = sharedPreferences.getInt(APP_ID, -1)
        set(value) {
            sharedPreferences.edit().also {
                it.putInt(APP_ID, value)
                it.apply()
            }
        }

    var clientId: String
        get() = sharedPreferences.getString(CLIENT_ID, "")!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(CLIENT_ID, value)
                it.apply()
            }
        }

    var appVersionCode: Int
        get() = sharedPreferences.getInt(APP_VERSION_CODE, -1)
        set(value) {
            sharedPreferences.edit().also {
                it.putInt(APP_VERSION_CODE, value)
                it.apply()
            }
        }

    var appVersion: String
        get() = sharedPreferences.getString(APP_VERSION, "")!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(APP_VERSION, value)
                it.apply()
            }
        }

    var platform: String
        get() = sharedPreferences.getString(PLATFORM, "")!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(PLATFORM, value)
                it.apply()
            }
        }

    var accessToken: String
        get() = sharedPreferences.getString(ACCESS_TOKEN, "")!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(ACCESS_TOKEN, value)
                it.apply()
            }
        }

    /**
     * Defaults to "{}" rather than an empty string, so callers parsing it as JSON get an empty
     * object.
     */
    var identityToken: String
        get() = sharedPreferences.getString(IDENTITY_TOKEN, "{}")!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(IDENTITY_TOKEN, value)
                it.apply()
            }
        }

    var refreshToken: String
        get() = sharedPreferences.getString(REFRESH_TOKEN, "")!!
        set(value) {
            sharedPreferences.edit().also {
                it.putString(REFRESH_TOKEN, value)
                it.apply()
            }
        }

    /**
     * 清除此類別所有資料。
     */
    fun clear() {
        // Wipes every key in the current store, including app settings, tokens and the auth-token
        // migration flag, so every getter then returns its default. The old stores are not
        // touched.
        sharedPreferences.edit().also { editor ->
            editor.clear()
            editor.apply()
        }
    }

    /**
     * Picks the editor method from the runtime type of para. A value of any type other than Int,
     * String, Long, Boolean or Float, such as a Double, writes nothing and raises no error.
     */
    private fun <T> setSharedPreferencesValue(tag: String, para: T) {
        if (para is Int)
            sharedPreferences.edit().putInt(tag, para).apply()
        else if (para is String)
            sharedPreferences.edit().putString(tag, para).apply()
        else if (para is Long)
            sharedPreferences.edit().putLong(tag, para).apply()
        else if (para is Boolean)
            sharedPreferences.edit().putBoolean(tag, para).apply()
        else if (para is Float)
            sharedPreferences.edit().putFloat(tag, para).apply()
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(tag, defaultValue)
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(tag, defaultValue)
    }

    /**
     * The elvis keeps the non-null contract if the store returns null despite the non-null
     * default.
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: String): String {
        return sharedPreferences.getString(tag, defaultValue) ?: defaultValue
    }

    private fun removeSharedPreferenceValue(tag: String) {
        sharedPreferences.edit().remove(tag).apply()
    }

    companion object {
        private const val DEFAULT_DOMAIN_URL = "https://www.login-service.example/"
        /**
         * This name and the next are read only during migration and end up empty.
         */
        private const val CRYPTO_SHARED_PREFERENCE = "login_library_crypto_sharedPreference"
        private const val TINK_SHARED_PREFERENCE = "login_library_sharedPreference_mainKey"
        /**
         * The name of the store that every property now reads and writes.
         */
        private const val CRYPTO_SP_2 = "login_library_sharedPreference_2"

        @Volatile
        private var INSTANCE: LoginLibrarySharedPreferenceManager? = null

        private const val USER_ACCOUNT_KEY = "loginLibrary_user_account"
        private const val USER_PASSWORD_KEY = "loginLibrary_user_password"
        private const val AUTH_TOKEN_KEY = "loginLibrary_authToken"
        private const val DOMAIN_URL = "domain_url"
        private const val APP_ID = "app_id"
        private const val CLIENT_ID = "client_id"
        private const val APP_VERSION_CODE = "app_version_code"
        private const val APP_VERSION = "app_version"
        private const val PLATFORM = "platform"
        private const val ACCESS_TOKEN = "access_token"
        private const val IDENTITY_TOKEN = "identity_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val SHOW_ACCOUNT_KEY = "loginLibrary_show_account_key"
        private const val SHOW_UID_KEY = "loginLibrary_show_uid_key"
        private const val IS_FIRST_USE_APP_KEY = "loginLibrary_isFirstUseAppKey"
        private const val IS_NEED_AUTH_TOKEN_MIGRATION_KEY = "loginLibrary_isNeedAuthTokenMigration"
        private const val IS_NEED_REMEMBER_PASSWORD_KEY = "loginLibrary_isNeedRememberPasswordKey"
        private const val IS_LAST_TIME_IS_FIRST_USE_APP_KEY = "loginLibrary_isLastTimeIsFirstUseAppKey"
        private const val NOTIFICATION_TOKEN_KEY = "loginLibrary_notificationToken"
        private const val IS_GUEST_LOGIN_KEY = "isGuestLogin"
        private const val LATEST_LOGIN_TYPE_KEY = "loginLibrary_latestLoginType"
        private const val NOW_LOGIN_TYPE_KEY = "loginLibrary_nowLoginType"
        private const val IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY = "loginLibrary_isFirstInBlankLoginPage"
        private const val AAID_KEY = "loginLibrary_aaid"
        private const val GUEST_ACCOUNT_KEY = "loginLibrary_guest_account"
        private const val GUEST_PASSWORD_KEY = "loginLibrary_guest_password"

        /**
         * Double-checked locking means the fast path skips the lock once INSTANCE is set, and the
         * re-check inside the lock stops two threads from both creating one. Only the application
         * context is passed in, so the singleton holds no reference to an Activity passed as
         * context.
         */
        fun getInstance(context: Context): LoginLibrarySharedPreferenceManager =
            INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: run {
                    val applicationContext = context.applicationContext
                    LoginLibrarySharedPreferenceManager(applicationContext)
                }
                if (INSTANCE == null) {
                    INSTANCE = instance
                }
                instance
            }
    }
}
