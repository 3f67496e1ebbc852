package com.privovio.chipk.internal

/**
 * Interface for user information.
 */
interface User {

    /**
     * User GUID.
     */
    val guid: String

    /**
     * AuthToken for Bearer resource credential.
     *
     * usage: Authorization header.
     */
    val authToken: String

    /**
     * Current App AppId.
     */
    val appId: Int
}
