/*
 * Gson request body with an app id, a member guid and an encrypted Content string, plus a nested
 * shape for encrypted credentials.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.http.request

import com.google.gson.annotations.SerializedName

data class EncryptedInventoryRequest(
    @SerializedName(alternate = ["AppId"], value = "appId")
    val appId: Int = 2,
    @SerializedName(alternate = ["Guid"], value = "guid")
    val guid: String = "",               // 登入會員之 guid
    @SerializedName(value = "Content")
    val encryptedUserData: String = "",  // 加密後的結果
)
{
    /**
     * JSON names differ from the property names: the AES key is sent as key and the IV as
     * extraParameter.
     */
    data class EncryptedUserData(
        @SerializedName("brokerId")
        val brokerId: String = "",
        @SerializedName("account")
        val encryptedAccount: String = "",
        @SerializedName("password")
        val encryptedPassword: String = "",
        @SerializedName("key")
        val encryptedAesKey: String = "",
        @SerializedName("extraParameter")
        val encryptedAesIv: String = ""
    )
}
