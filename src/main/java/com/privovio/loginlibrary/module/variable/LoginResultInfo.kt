package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.AuthType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import java.util.Date

/**
 * 當登入成功時保留登入後所打包的資料。
 */
data class LoginResultInfo(
    val authType: AuthType,//登入的驗證類型
    val expiredTime : Date,//登入的到期時間
    val memberProfileData: MemberProfileData,//會員資料
    val loginType: LoginType,//登入類型
    val memberGuid: String,//登入帳號的id
    val account: String,//帳號
    val password: String//若為一般(帳密)登入，可以得到這個資料
)
