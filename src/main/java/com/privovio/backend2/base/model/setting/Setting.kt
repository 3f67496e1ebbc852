package com.privovio.backend2.base.model.setting

import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken

/**
 * What every backend2 call needs to know about the app, the device and the signed-in member; the
 * app supplies one instance under BACKEND2_SETTING and the Retrofit of backendBaseModule sends each
 * request to its current [domainUrl].
 */
interface Setting {
    /** Server root, e.g. "https://host/" (scheme, host, port and path prefix are all honoured). */
    var domainUrl: String
    var appId: Int
    var clientId: String
    var appVersionCode: Int
    var appVersion: String
    val manufacturer: String
    val model: String
    val osVersion: String
    var platform: Platform
    var accessToken: AccessToken
    var identityToken: IdentityToken
    var refreshToken: String

    /** Forgets the member's tokens (sign-out); app and device fields stay. */
    fun clear()
}
