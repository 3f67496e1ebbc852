/*
 * Gson model for account details, where every field is nullable because any key missing from the
 * JSON is left null.
 */
package com.privovio.backend2.cellphone.service.api.getaccountinfo

import com.google.gson.annotations.SerializedName

/**
 * SerializedName ties each property to its capitalised JSON key, so a Kotlin property can be
 * renamed freely, but changing a key string stops that field from parsing.
 */
data class AccountInfo(
    @SerializedName("Account")
    val account: String?,
    @SerializedName("Cellphone")
    val cellphone: String?,
    @SerializedName("ContactEmail")
    val contactEmail: String?,
    @SerializedName("FbMail")
    val fbMail: String?,
    @SerializedName("FbUrl")
    val fbUrl: String?,
    @SerializedName("HasBindingAccount")
    val hasBindingAccount: Boolean?,
    @SerializedName("HasUnverifiedContactEmail")
    val hasUnverifiedContactEmail: Boolean?,
    @SerializedName("RegisterTime")
    val registerTime: Int?
)
