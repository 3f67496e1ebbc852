/*
 * Ignores every callback; it is the default listener, so a service can finish before a real
 * listener is set.
 */
package com.privovio.loginlibrary.module.service.base

import com.privovio.loginlibrary.module.response.ErrorResponse

class EmptyOnServiceResult<T> : OnServiceResult<T> {
    override fun onResponse(result: T) {
    }

    override fun onServerError(errorResponse: ErrorResponse) {
    }

    override fun onException(exception: Exception) {
    }
}
