/*
 * Mirrors the backend settings into LoginLibrarySharedPreferenceManager: each writable property
 * stores its value in the preference manager first, then keeps it in memory. Only domainUrl and
 * the three token properties start from stored values. The others start from fixed defaults,
 * because an initializer sets the backing field directly and skips the setter. manufacturer, model
 * and osVersion are read from Build and are never stored.
 */
package com.privovio.loginlibrary.util

import android.os.Build
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting

internal class Backend2Setting(
        private val sharedPreference: LoginLibrarySharedPreferenceManager
) : Setting {

    override var domainUrl: String = sharedPreference.domainUrl
        set(value) {
            sharedPreference.domainUrl = value
            field = value
        }

    /**
     * Starts at -1 instead of the stored value; the preference manager is only written when this
     * property is assigned.
     */
    override var appId: Int = -1
        set(value) {
            sharedPreference.appId = value
            field = value
        }

    override var clientId: String = ""
        set(value) {
            sharedPreference.clientId = value
            field = value
        }

    override var appVersionCode: Int = -1
        set(value) {
            sharedPreference.appVersionCode = value
            field = value
        }

    override var appVersion: String = "0.0.0"
        set(value) {
            sharedPreference.appVersion = value
            field = value
        }

    override val manufacturer: String = Build.MANUFACTURER

    override val model: String = Build.MODEL

    override val osVersion: String = Build.VERSION.SDK_INT.toString()

    override var platform: Platform = Platform.Android
        set(value) {
            // Stores the platform's code as a String, so whatever reads it back has to parse that
            // text.
            sharedPreference.platform = value.code.toString()
            field = value
        }

    override var accessToken: AccessToken = AccessToken(sharedPreference.accessToken)
        set(value) {
            // Stores the token's raw originContent string, which is what the initializer wraps
            // again in AccessToken.
            sharedPreference.accessToken = value.originContent
            field = value
        }

    override var identityToken: IdentityToken = IdentityToken(sharedPreference.identityToken)
        set(value) {
            sharedPreference.identityToken = value.originContent
            field = value
        }

    override var refreshToken: String = sharedPreference.refreshToken
        set(value) {
            sharedPreference.refreshToken = value
            field = value
        }

    /**
     * Assigns through the setters, so stored tokens are overwritten too; domainUrl, app and
     * platform values stay as they are.
     */
    override fun clear() {
        accessToken = AccessToken()
        identityToken = IdentityToken()
        refreshToken = ""
    }
}
