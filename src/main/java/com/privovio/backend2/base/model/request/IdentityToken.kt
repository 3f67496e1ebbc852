package com.privovio.backend2.base.model.request

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The member's identity token (a JWT); its payload names the member: "sub" is the member id and
 * "guid" the member guid. "{}" stands for no member, and both then read as "".
 */
class IdentityToken(rawJson: String = "{}") {
    /** The token exactly as received, which the app stores. */
    val originContent: String = rawJson

    private val claims: JsonObject = parseClaims(rawJson)

    val memberId: String = claim("sub")

    val memberGuid: String = claim("guid")

    private fun claim(name: String): String {
        val value = claims.get(name)
        return if (value == null || value.isJsonNull) "" else value.asString
    }

    private companion object {
        /**
         * A JWT is header.payload.signature, the payload being base64url JSON; a bare JSON object
         * is read as the payload itself. Anything unreadable gives no claims.
         */
        fun parseClaims(raw: String): JsonObject = runCatching {
            val parts = raw.split('.')
            val json = if (parts.size >= 2) {
                String(
                    Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
                    Charsets.UTF_8
                )
            } else {
                raw
            }
            JsonParser.parseString(json).asJsonObject
        }.getOrDefault(JsonObject())
    }
}
