/*
 * Adapts a stored Setting to the User interface; each property getter reads the Setting again on
 * every access, so the values follow whatever the Setting holds at that moment.
 */
package com.privovio.chipk.internal

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.setting.Setting

internal data class AppUser(val setting: Setting) : User {

    override val guid: String
        get() = setting.identityToken.memberGuid

    override val authToken: String
        get() = setting.accessToken.createAuthorizationBearer()

    override val appId: Int
        get() = setting.appId
}
