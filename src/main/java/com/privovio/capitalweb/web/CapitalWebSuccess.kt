/*
 * Successful outcome that holds the payload as its body.
 */
package com.privovio.capitalweb.web

data class CapitalWebSuccess<T>(
    val body: T
) : CapitalWebResult<T>()
