package com.privovio.mobilebackend.interceptor

import com.google.gson.annotations.SerializedName

/**
 * Example:
 * HTTP/1.1 200 OK
 * Cache-Control: no-cache
 * Pragma: no-cache
 * Expires: -1
 * Transfer-Encoding: chunked
 * Content-Type: application/json; charset=utf-8
 * Server: Microsoft-IIS/10.0
 * {"Error":{"Code":101,"Message":"Authorization has been denied for this request."}}
 *
 * {
 *  "error": {
 *   "code": 401,
 *   "message": "API keys are not supported by this API. Expected OAuth2 access token or other authentication credentials that assert a principal. See https://cloud.google.com/docs/authentication",
 *   "status": "UNAUTHENTICATED",
 *   "details": [
 *    {
 *     "@type": "type.googleapis.com/google.rpc.ErrorInfo",
 *     "reason": "ACCESS_TOKEN_TYPE_UNSUPPORTED",
 *     "metadata": {
 *      "service": "translate.googleapis.com",
 *      "method": "google.cloud.translation.v2.TranslationService.GetSupportedLanguages"
 *     }
 *    }
 *   ]
 *  }
 * }
 */
internal data class CmoneyError(
  /**
   * //T1 Error Code
   *
   * //T2 Google Error Code
   */
  @SerializedName(value = "Code", alternate = ["code"]) val code: Int = 0,

  /**
   * //T1 Error message
   *
   * //T2 Google Error message
   */
  @SerializedName(value = "Message", alternate = ["message"]) val message: String = ""
)
