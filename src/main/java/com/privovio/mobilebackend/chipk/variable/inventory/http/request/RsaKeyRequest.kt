/*
 * Gson request body asking for an RSA key for a member by app id, guid and auth token; each field
 * also reads its capitalized alternate name.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.http.request

import com.google.gson.annotations.SerializedName

data class RsaKeyRequest(
    @SerializedName(alternate = ["AppId"], value = "appId")
    val appId: Int = 2,
    @SerializedName(alternate = ["Guid"], value = "guid")
    val guid: String = "",               // 登入會員之 guid
    @SerializedName(alternate = ["AuthToken"], value = "authToken")
    val authToken: String = ""           // 登入會員的 token
)
