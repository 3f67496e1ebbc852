package com.privovio.backend2.profile.service.api.linkcontactemail

import com.google.gson.annotations.SerializedName

/**
 * Binds a contact email (not a login) to the member, proven by its verification code.
 */
data class LinkContactEmailRequest(
    @SerializedName("VerificationCode")
    val verificationCode: String,
    @SerializedName("ContactUserEmail")
    val contactUserEmail: String
)
