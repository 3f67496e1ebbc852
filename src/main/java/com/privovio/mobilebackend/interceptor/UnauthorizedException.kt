package com.privovio.mobilebackend.interceptor

import java.io.IOException

/**
 * An [IOException] that signals an unauthorized request.
 *
 * @see [java.net.HttpURLConnection.HTTP_UNAUTHORIZED]
 */
internal class UnauthorizedException(override val message: String) : IOException(message)
