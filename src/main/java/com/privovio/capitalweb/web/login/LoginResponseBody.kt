/*
 * Models the JSON login reply that Gson parses into nested data classes: a code and message, an
 * optional datas block, and inside it a list of accounts. Every property is nullable, so a key
 * missing from the reply leaves its property null.
 */
package com.privovio.capitalweb.web.login

import com.google.gson.annotations.SerializedName

data class LoginResponseBody(
    @SerializedName("Code")
    val code: String?,
    @SerializedName("datas")
    val datas: Datas?,
    @SerializedName("Message")
    val message: String?
) {
    data class Datas(
        @SerializedName("PasswordKey")
        val privatePolicyKey: String? = null,
        @SerializedName("Account")
        val accounts: List<Account>? = null,
        @SerializedName("ErrTimes")
        val errTimes: String? = null,
        @SerializedName("ExpiredTime")
        val expiredTime: String? = null,
        @SerializedName("Token")
        val token: String? = null
    ) {
        data class Account(
            @SerializedName("Unit")
            val unit: String?,
            @SerializedName("UnitName")
            val unitName: String?,
            @SerializedName("BrokerID")
            val brokerID: String?,
            @SerializedName("Acno")
            val accountNo: String?,
            @SerializedName("CustName")
            val customName: String?,
            @SerializedName("Market")
            val market: String?
        )
    }
}
