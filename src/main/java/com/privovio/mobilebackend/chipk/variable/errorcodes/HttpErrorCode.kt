/*
 * Pairs each HTTP error code with an HttpException whose message is the code as text, so
 * ParameterErr carries "400400".
 */
package com.privovio.mobilebackend.chipk.variable.errorcodes

import com.privovio.mobilebackend.chipk.variable.exceptions.HttpException

enum class HttpErrorCode(
    val code: Int,
    val exception: HttpException
) {
    ParameterErr(400400, HttpException.ParameterException("400400")),
    AuthorizeErr(400401, HttpException.AuthorizeException("400401"))
}
