package com.privovio.loginlibrary.module

/**
 * 第三方匿名登入API
 */
interface ThirdPartyAnonymousLogin {
    /**
     * 登入第三方匿名
     */
    fun login(callback: (success: Boolean, idToken: String) -> Unit)
}
