/*
 * Gson maps the public key response JSON: nullable Code and Message strings and a datas object
 * holding the key name and the key in XML and PEM form.
 */
package com.privovio.capitalweb.web.getpublickey

import com.google.gson.annotations.SerializedName

/**
 * 取得公開金鑰 Response Body。
 */
data class GetPublicKeyResponseBody(
    /**
     * 回應代碼。
     */
    @SerializedName("Code")
    val code: String?,

    @SerializedName("datas")
    val datas: Datas?,

    @SerializedName("Message")
    val message: String?
) {
    /**
     * Every field defaults to null, so a key absent from the JSON leaves that value null.
     */
    data class Datas(
        @SerializedName("KeyName")
        val keyName: String? = null,

        /**
         * XML 格式公開金鑰。
         */
        @SerializedName("PublicKey")
        val keyXml: String? = null,

        /**
         * PEM 格式公開金鑰。
         */
        @SerializedName("PublicKey_PEM")
        val keyPem: String? = null
    )
}
