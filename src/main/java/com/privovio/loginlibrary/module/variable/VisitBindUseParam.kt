/*
 * Bundles an app id with style settings for the register and verify-code screens into a Parcelable
 * value that can be passed between Android components; any style left unset falls back to its
 * Builder's default build.
 */
package com.privovio.loginlibrary.module.variable

import android.os.Parcel
import android.os.Parcelable

import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VisitBindUseParam(
    /** 輸入AppId */
    val appId: Int,
    /** 更改註冊畫面ui */
    val visitRegisterStyleSetting: VisitRegisterStyleSetting = VisitRegisterStyleSetting.Builder().build(),
    /** 更改輸入驗證碼畫面ui */
    val verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder().build()
) : Parcelable
