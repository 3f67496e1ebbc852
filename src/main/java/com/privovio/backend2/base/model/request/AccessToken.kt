package com.privovio.backend2.base.model.request

/**
 * The member's access token (a JWT) as the identity provider issued it; "{}" stands for none.
 */
class AccessToken(rawJson: String = "{}") {
    /** The token exactly as received, sent after "Bearer " and stored by the app. */
    val originContent: String = rawJson
}
