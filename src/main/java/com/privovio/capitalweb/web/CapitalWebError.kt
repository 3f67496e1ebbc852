/*
 * Failure outcome carrying a code, a message and an optional body.
 */
package com.privovio.capitalweb.web

data class CapitalWebError<T>(
    val code: Int,
    val message: String,
    val body: T?
) : CapitalWebResult<T>()
