/*
 * Keeps a member profile in a MemberProfileManager and mirrors it into SharedPreferences. On
 * construction the stored values are read back and handed to the manager, so getData can return
 * the last saved profile before any network call. Callers drive changes through update with one of
 * the Update events. The two remote events ask the manager to fetch from a service and, on
 * success, write the manager's current model to preferences before calling the caller's callback.
 * Login writes the current model directly, and FromLocal reloads preferences into the manager.
 * saveMemberProfile and getMemberProfile share the companion keys and must stay in step field by
 * field.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.SharedPreferences
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneAccountInfoService
import com.privovio.loginlibrary.module.variable.MemberProfileData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * Cache member profile data to SharedPreferences
 */
class MemberProfileCache(private val sharedPreferences: SharedPreferences,
                         private val manager: MemberProfileManager = MemberProfileManager()) {

    /**
     * Runs once per instance, after the constructor properties are set; with an empty preferences
     * file the loaded model carries defaults such as memberPk -1 and channelId -1.
     */
    init {
        getMemberProfile(sharedPreferences).let {
            manager.updateFromSharedPreferences(it)
        }
    }

    /**
     * Return the MemberProfileData model that be stored in cache
     */
    fun getData(): MemberProfileData {
        // Returns the manager's model, not a fresh read of preferences; to pick up values written
        // into the same preferences elsewhere, send Update.FromLocal first.
        return manager.memberProfileData
    }

    /**
     * The event type that request to pull the data
     */
    sealed class Update {
        /**
         * The event that request to pull member API data
         */
        data class MemberProfile(val context: Context,
                                 val serviceManager: ServiceManager,
                                 @Deprecated("Redundant field") val serverUrl: String,
                                 @Deprecated("Redundant field") val appId: Int,
                                 @Deprecated("Redundant field") val guid: String,
                                 val callback: (() -> Unit)? = null,
                                 val errorCallback: ((EventCode, ApiAction) -> Unit)? = null) : Update(){
            /**
             * Convenience constructor that fills the deprecated serverUrl, appId and guid with an
             * empty string, 0 and an empty string, so callers pass only the context, service
             * manager and callbacks.
             */
            constructor(context: Context,
                        serviceManager: ServiceManager,
                        callback: (() -> Unit)? = null,
                        errorCallback: ((EventCode, ApiAction) -> Unit)? = null) : this(context, serviceManager, "", 0, "", callback, errorCallback)
        }

        /**
         * The event that request to pull cellPhone API data
         */
        data class AccountInfo(val context: Context,
                               val serviceManager: ServiceManager,
                               @Deprecated("Redundant field") val serverUrl: String,
                               @Deprecated("Redundant field") val appId: Int,
                               @Deprecated("Redundant field") val guid: String,
                               val callback: ((CellphoneAccountInfoService.AccountInfo) -> Unit)? = null,
                               val errorCallback: ((EventCode, ApiAction) -> Unit)? = null) : Update(){
            /**
             * Same shape as the MemberProfile secondary constructor, but the success callback
             * receives the AccountInfo from the cellphone service.
             */
            constructor(context: Context,
                        serviceManager: ServiceManager,
                        callback: ((CellphoneAccountInfoService.AccountInfo) -> Unit)? = null,
                        errorCallback: ((EventCode, ApiAction) -> Unit)? = null) : this(context,
                serviceManager, "", 0, "", callback, errorCallback)
        }

        /**
         * User login successful event
         */
        data class Login(val memberPk: Int) : Update()

        /**
         * Request update data from local(SharedPreferences)
         */
        object FromLocal : Update()
    }


    /**
     * Update data to cache
     */
    fun update(update: Update) {
        // Login and FromLocal finish before update returns, apart from the background disk write
        // started by apply; the two service events complete later through their callbacks.
        when (update) {
            is Update.MemberProfile -> {
                // This code writes to preferences only from the success lambda; the error callback
                // is handed to the manager unchanged.
                manager.getMemberProfileFromService(
                    update.context,
                    update.serviceManager,
                    {
                        // Saves whatever getData returns when the success lambda runs, then
                        // notifies the caller, so the caller's callback runs after the preferences
                        // edit has been applied in memory.
                        saveMemberProfile(sharedPreferences, getData())
                        update.callback?.invoke()
                    },
                    update.errorCallback
                )
            }

            is Update.AccountInfo -> {
                manager.getCellPhoneAccountInfo(
                    update.context,
                    update.serviceManager,
                    {
                        // The whole profile is rewritten here, not just the cellphone fields.
                        saveMemberProfile(sharedPreferences, getData())
                        // The service result is forwarded to the caller as received.
                        update.callback?.invoke(it)
                    },
                    update.errorCallback
                )
            }

            is Update.Login -> {
                // Persists the current in-memory model as it stands.
                saveMemberProfile(sharedPreferences, getData())
            }

            Update.FromLocal -> {
                // Reverse of the init path: replaces the manager's model with what preferences
                // hold, using defaults for any missing keys.
                manager.updateFromSharedPreferences(getMemberProfile(sharedPreferences))
            }
        }
    }

    /**
     * Write the data to SharedPreferences.
     *
     * @param memberProfile a MemberProfileData model
     */
    private fun saveMemberProfile(sharedPreferences: SharedPreferences,
                                  memberProfile: MemberProfileData) {
        // All fields go into one editor and are committed together by apply(), which updates the
        // in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().apply {
            // Member API
            putInt(MEMBER_PK_KEY, memberProfile.memberPk)
            putString(NICKNAME_KEY, memberProfile.nickName)
            putString(HEAD_IMAGE_PATH_KEY, memberProfile.headImagePath)
            putBoolean(HAS_BINDING_LOGIN_EMAIL_KEY, memberProfile.hasBindingLoginEmail)
            putString(LOGIN_EMAIL_KEY, memberProfile.loginEmail)
            putBoolean(HAS_UNVERIFIED_CONTACT_EMAIL_KEY, memberProfile.hasUnverifiedContactEmail)
            putString(CONSTACT_EMAIL_KEY, memberProfile.contactEmail)
            putBoolean(HAS_BIND_FB_KEY, memberProfile.hasBindFb)
            putString(FB_URL_KEY, memberProfile.fbUrl)
            // fbEmail is read back with a null default, so an absent value returns as null rather
            // than an empty string.
            putString(FB_EMAIL_KEY, memberProfile.fbEmail)
            putBoolean(IS_USE_FB_IMAGE_KEY, memberProfile.isUseFbImage)
            putString(FB_IMAGE_PATH_KEY, memberProfile.fbImagePath)
            // CellPhone API
            putBoolean(HAS_BINDING_CELLPHONE_KEY, memberProfile.hasBindingCellphone)
            putString(CELLPHONE_KEY, memberProfile.cellphone)
            putString(REGISTER_TIME_KEY, memberProfile.registerTime)
            // Channel API
            putLong(CHANNEL_ID_KEY, memberProfile.channelId)
            // channelImagePath also uses a null default on read, unlike most other string fields.
            putString(CHANNEL_IMAGE_PATH_KEY, memberProfile.channelImagePath)
        }.apply()
    }

    /**
     * Builds a model from the same keys saveMemberProfile writes; each missing key takes a
     * default: -1 for memberPk and channelId, false for flags, EMPTY_STRING for most strings.
     * getString returns a nullable String, hence the elvis fallbacks.
     */
    private fun getMemberProfile(sharedPreferences: SharedPreferences): MemberProfileData {
        // apply serves only as a receiver scope for the getters; the return inside it exits
        // getMemberProfile itself.
        sharedPreferences.apply {
            return MemberProfileData(
                memberPk = getInt(MEMBER_PK_KEY, -1),
                nickName = getString(NICKNAME_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                headImagePath = getString(HEAD_IMAGE_PATH_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                hasBindingLoginEmail = getBoolean(HAS_BINDING_LOGIN_EMAIL_KEY, false),
                loginEmail = getString(LOGIN_EMAIL_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                hasUnverifiedContactEmail = getBoolean(HAS_UNVERIFIED_CONTACT_EMAIL_KEY, false),
                contactEmail = getString(CONSTACT_EMAIL_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                hasBindFb = getBoolean(HAS_BIND_FB_KEY, false),
                fbUrl = getString(FB_URL_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                fbEmail = getString(FB_EMAIL_KEY, null),
                isUseFbImage = getBoolean(IS_USE_FB_IMAGE_KEY, false),
                fbImagePath = getString(FB_IMAGE_PATH_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                hasBindingCellphone = getBoolean(HAS_BINDING_CELLPHONE_KEY, false),
                cellphone = getString(CELLPHONE_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                registerTime = getString(REGISTER_TIME_KEY, EMPTY_STRING) ?: EMPTY_STRING,
                channelId = getLong(CHANNEL_ID_KEY, -1),
                channelImagePath = getString(CHANNEL_IMAGE_PATH_KEY, null)
            )
        }
    }

    /**
     * These key strings are the stored format; renaming one makes existing data read the default
     * for that field until the next save overwrites it.
     */
    companion object {
        private const val MEMBER_PK_KEY = "login_library_member_profile_member_pk_key"
        private const val NICKNAME_KEY = "login_library_member_profile_nick_name_key"
        private const val HEAD_IMAGE_PATH_KEY = "login_library_member_profile_head_image_path_key"
        private const val HAS_BINDING_LOGIN_EMAIL_KEY = "login_library_member_profile_has_binding_login_email_key"
        private const val LOGIN_EMAIL_KEY = "login_library_member_profile_login_email_key"
        private const val HAS_UNVERIFIED_CONTACT_EMAIL_KEY = "login_library_member_profile_has_unverified_contact_email_key"
        private const val CONSTACT_EMAIL_KEY = "login_library_member_profile_constact_email_key"
        private const val HAS_BIND_FB_KEY = "login_library_member_profile_has_bind_fb_key"
        private const val FB_URL_KEY = "login_library_member_profile_fb_url_key"
        private const val FB_EMAIL_KEY = "login_library_member_profile_fb_email_key"
        private const val IS_USE_FB_IMAGE_KEY = "login_library_member_profile_is_use_fb_image_key"
        private const val FB_IMAGE_PATH_KEY = "login_library_member_profile_fb_image_path_key"
        private const val HAS_BINDING_CELLPHONE_KEY = "login_library_member_profile_has_binding_cellphone_key"
        private const val CELLPHONE_KEY = "login_library_member_profile_cellphone_key"
        private const val REGISTER_TIME_KEY = "login_library_member_profile_register_time_key"
        private const val CHANNEL_ID_KEY = "login_library_member_profile_channelId_key"
        private const val CHANNEL_IMAGE_PATH_KEY = "login_library_member_profile_channelImagePath_key"
        /**
         * Default for string fields on read, and the value the elvis operators fall back to.
         */
        private const val EMPTY_STRING = ""
    }
}
