/*
 * Carries one email address, which Gson maps to the JSON key "Email".
 */
package com.privovio.backend2.profile.service.api.signupbyemail

import com.google.gson.annotations.SerializedName

data class SignupByEmailRequest(@SerializedName("Email") val email: String)
