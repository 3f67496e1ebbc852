package com.privovio.backend2.base.model.exception

/**
 * An error the server reported in its own format (a [code] and a [message]), as opposed to a
 * transport failure or a bare HTTP status.
 */
class ServerException(
    val code: Int,
    override val message: String
) : Exception(message)
