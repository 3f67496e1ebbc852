/*
 * Models a server error body as a nested Error holding a code and message, defaulting to code -1
 * and empty text.
 */
package com.privovio.loginlibrary.module.response

import com.google.gson.annotations.SerializedName

class ErrorResponse(@SerializedName("Error") val error: Error = Error()) {
    companion object{
        const val DEFAULT_CODE = -1
    }

    data class Error(@SerializedName("Code") val code :Int = DEFAULT_CODE,
                     @SerializedName("Message") val message: String = ""
    )
}
