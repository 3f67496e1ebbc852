/*
 * Turns a Retrofit response into its body or throws. A success returns the body through
 * requireBody. An HTTP 400 has its error body parsed by Gson as CMoneyError and is rethrown as
 * ServerException. Any other status becomes HttpException.
 */
package com.privovio.backend2.ocean.extension

import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Ocean - CMoneyError 錯誤格式處理
 */
@Throws(HttpException::class, ServerException::class)
fun <T : Response<T1>, T1> T.checkOceanResponseBody(gson: Gson): T1 {
    return if (isSuccessful) {
        requireBody()
    } else if (code() == HttpURLConnection.HTTP_BAD_REQUEST) {
        val error = gson.fromJson(errorBody()?.string(), CMoneyError::class.java)
        // When the error body is absent, Gson yields null, and a missing detail also falls back to
        // code -1 and an empty message.
        val code = error?.detail?.code ?: -1
        val message = error?.detail?.message ?: ""
        throw ServerException(
            code = code,
            message = message
        )
    } else {
        throw HttpException(this)
    }
}
