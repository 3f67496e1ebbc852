package com.privovio.mobilebackend.oceanService

import com.google.gson.annotations.SerializedName

/**
 * 設定會員訂閱項目。
 *
 * @property guid 會員GUID。
 * @property appId 訂閱項目。
 */
data class AddBuyAuthMemberParameter(
    @SerializedName(value = "Guid")
    val guid:String,
    @SerializedName(value = "AppId")
    val appId:Int
)
