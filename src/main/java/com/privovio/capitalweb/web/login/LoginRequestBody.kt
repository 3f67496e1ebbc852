/*
 * Login credentials sent as a Gson-serialized JSON body; each property is written under its
 * SerializedName key, not its Kotlin name.
 */
package com.privovio.capitalweb.web.login

import com.google.gson.annotations.SerializedName

data class LoginRequestBody(
    @SerializedName("LoginID")
    val userId: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("KeyName")
    val keyName: String,
    @SerializedName("Source")
    val source: String
)
