/*
 * Holds an account and a password, which Gson maps to the lowercase JSON keys account and
 * password.
 */
package com.privovio.backend2.profile.service.api.signupcompletebyphone

import com.google.gson.annotations.SerializedName

data class SignupCompleteByPhoneResponse(
    @SerializedName("account")
    val account: String,
    @SerializedName("password")
    val password: String
)
