/*
 * Receives one outcome per request: a parsed result, a server error body, or an exception.
 */
package com.privovio.loginlibrary.module.service.base

import com.privovio.loginlibrary.module.response.ErrorResponse

interface OnServiceResult<Result> {

    fun onResponse(result: Result)

    fun onServerError(errorResponse: ErrorResponse)

    fun onException(exception: Exception)

}
