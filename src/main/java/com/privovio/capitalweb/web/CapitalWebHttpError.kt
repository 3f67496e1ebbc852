/*
 * Failure outcome with a code and a message but no body.
 */
package com.privovio.capitalweb.web

data class CapitalWebHttpError<T>(
    val code: Int,
    val message: String
) : CapitalWebResult<T>()
