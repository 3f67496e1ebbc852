/*
 * Response holding the public RSA key string, which is declared nullable.
 */
package com.privovio.mobilebackend.brokerdatatransmission.model

import com.google.gson.annotations.SerializedName

data class ResponseRsaKey(
    @SerializedName("publicKeyCryptography")
    val publicRsaKey: String? = ""
)
