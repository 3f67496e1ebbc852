/*
 * Closed result type with three outcomes; its factories return the base type, so callers branch
 * exhaustively.
 */
package com.privovio.capitalweb.web

sealed class CapitalWebResult<T> {
    companion object {
        /**
         * 請帶入API所需類別
         */
        fun <T> success(data: T): CapitalWebResult<T> = CapitalWebSuccess(data)

        /**
         * The body defaults to null when it is omitted.
         */
        fun <T> error(code: Int, message: String, body: T? = null): CapitalWebResult<T> =
            CapitalWebError(code, message, body)

        fun <T> httpError(code: Int, message: String): CapitalWebResult<T> =
            CapitalWebHttpError<T>(code, message)
    }
}
