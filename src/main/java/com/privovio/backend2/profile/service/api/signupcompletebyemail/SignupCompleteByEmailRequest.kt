/*
 * Groups an email, a code and a password, which Gson maps to the capitalized JSON keys Email, Code
 * and Password.
 */
package com.privovio.backend2.profile.service.api.signupcompletebyemail

import com.google.gson.annotations.SerializedName

data class SignupCompleteByEmailRequest(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Code")
    val code: String,
    @SerializedName("Password")
    val password: String
)
