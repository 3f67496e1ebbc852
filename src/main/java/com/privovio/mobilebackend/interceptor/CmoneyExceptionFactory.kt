package com.privovio.mobilebackend.interceptor

import java.io.EOFException
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

import okhttp3.internal.http.promisesBody

import okio.Buffer

import org.json.JSONObject

private const val CMONEY_AUTH_FAILED_CODE: Int = 101

/**
 * Extract cmoney error msg from response json string and wrap it in [CmoneyErrorException].
 *
 * @return [UnauthorizedException] if response code == 401 or error code == 101,
 * [CmoneyErrorException] if response returns another non-zero error code, otherwise null.
 */
internal fun getCmoneyException(response: Response): Throwable? {
  val request = response.request

  // HTTP 401 counts as unauthorized without reading the body.
  if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
    return UnauthorizedException(request.toString())
  }

  var cmoneyError: CmoneyError? = null
  val responseBody = response.body
  if (responseBody != null && response.promisesBody() && !bodyHasUnknownEncoding(response.headers)) {
    val source = responseBody.source().apply {
      // Buffer the whole body without consuming it, so the caller can still read the response.
      request(Long.MAX_VALUE)
    }
    val buffer = source.buffer
    var charset = StandardCharsets.UTF_8
    val contentType = responseBody.contentType()
    if (contentType != null) {
      charset = contentType.charset(charset)
    }
    // Binary-looking bodies are never parsed as errors.
    if (!isProbablyUtf8(buffer)) {
      return null
    } else {
      //正在 parse body
      if (responseBody.contentLength() != 0L) {
        try {
          // Read from a clone so the shared buffer keeps its bytes.
          val clone = buffer.clone()
          val json = clone.readString(charset)
          val errorJson = JSONObject(json)
          // Accepts both key spellings seen in the sample payloads, "Error"/"Code" and
          // "error"/"code".
          val jsonObject = errorJson.optJSONObject("Error") ?: errorJson.optJSONObject("error")
          if (jsonObject != null) {
            val code = jsonObject.optInt("Code", jsonObject.optInt("code", 0))
            val message = jsonObject.optString("Message", jsonObject.optString("message", ""))
            cmoneyError = CmoneyError(code, message)
          }
        } catch (e: Throwable) {
          //ignore, parse response error fail.
        }
        return getCmoneyException(request, cmoneyError)
      }
    }
  }
  return null
}

/**
 * @param cmoneyError may be null.
 * @return null if there is no error or its code is 0,
 * [UnauthorizedException] if code == 101, [CmoneyErrorException] otherwise.
 */
internal fun getCmoneyException(request: Request, cmoneyError: CmoneyError?): Throwable? {
  return when {
    // Code 0 counts as success, the same as no error object.
    cmoneyError == null || cmoneyError.code == 0 -> {
      null
    }
    cmoneyError.code == CMONEY_AUTH_FAILED_CODE -> {
      UnauthorizedException(request.toString())
    }
    else -> {
      CmoneyErrorException(cmoneyError)
    }
  }
}

/**
 * Test only
 */
fun throwTestUnauthorizedException() {
	throw UnauthorizedException("TestException")
}

private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
  val contentEncoding = headers["Content-Encoding"]
  // Only identity or gzip bodies are inspected; any other encoding is skipped.
  return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true) &&
          !contentEncoding.equals("gzip", ignoreCase = true)
}

private fun isProbablyUtf8(source: Buffer): Boolean {
  try {
    val prefix = Buffer()
    // Sample at most 64 bytes and 16 code points; e.g. a 10-byte body copies all 10.
    val byteCount = if (source.size < 64) source.size else 64
    source.copyTo(prefix, 0, byteCount)
    for (i in 0..15) {
      if (prefix.exhausted()) {
        break
      }
      val codePoint = prefix.readUtf8CodePoint()
      // Control characters other than whitespace suggest binary content.
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
        return false
      }
    }
    return true
  } catch (_: EOFException) {
    return false // Truncated UTF-8 sequence.
  }

}
