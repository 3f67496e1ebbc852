package com.privovio.backend2.base.extension

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Passes a 2xx response on. Otherwise the error body, when it is the server's error envelope,
 * becomes a [ServerException] with its code and message; any other failure is an [HttpException].
 */
@Throws(HttpException::class, ServerException::class)
fun <T> Response<T>.checkIsSuccessful(): Response<T> {
    if (isSuccessful) return this
    val error = parseError(Gson(), errorBody()?.string())
    throw error ?: HttpException(this)
}

/**
 * The body of a successful response, or [EmptyBodyException] when it has none.
 */
@Throws(EmptyBodyException::class)
fun <T> Response<T>.requireBody(): T = body() ?: throw EmptyBodyException()

/**
 * Passes the body on unless it carries the server's error envelope (a body that extends
 * [CMoneyError], mostly an IWithError one), which becomes a [ServerException].
 */
@Throws(ServerException::class)
fun <T : CMoneyError> T.checkIWithError(): T {
    detail?.let { throw ServerException(it.code ?: -1, it.message.orEmpty()) }
    return this
}

/**
 * For calls that answer with no content (204, or an empty 200): done. A body that holds the
 * server's error envelope becomes a [ServerException].
 */
@Throws(ServerException::class)
fun <T> Response<T>.handleNoContent(gson: Gson) {
    if (code() == HttpURLConnection.HTTP_NO_CONTENT) return
    val error = when (val body = body()) {
        is ResponseBody -> parseError(gson, body.string())
        is CMoneyError -> body.detail?.let { ServerException(it.code ?: -1, it.message.orEmpty()) }
        else -> null
    }
    if (error != null) throw error
}

/**
 * Reads [json] as the error envelope; null when it is empty, not JSON or holds no error.
 */
internal fun parseError(gson: Gson, json: String?): ServerException? {
    if (json.isNullOrBlank()) return null
    val detail = try {
        gson.fromJson(json, CMoneyError::class.java)?.detail
    } catch (e: JsonSyntaxException) {
        null
    } catch (e: IllegalStateException) {
        null
    } ?: return null
    return ServerException(detail.code ?: -1, detail.message.orEmpty())
}
