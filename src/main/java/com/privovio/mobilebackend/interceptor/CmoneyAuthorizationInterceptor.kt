/*
 * Sends each request down the chain and checks the response with getCmoneyException; on an error
 * it closes the body and throws the exception. Requests the repository selects go out first with
 * its latest token. An UnauthorizedException then causes one retry, using the refresh-token
 * request built from that first request, and any error on the retry is thrown.
 */
package com.privovio.mobilebackend.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Intercept requests selected by [AuthorizationRepository.onInterceptRequest].
 *
 * Retry and refresh token if not authorized.
 */
internal class CmoneyAuthorizationInterceptor(
  private val authorizationRepository: AuthorizationRepository
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    if (authorizationRepository.onInterceptRequest(request)) {
      val latestTokenRequest = authorizationRepository.newLatestTokenRequest(request)
      val response = chain.proceed(latestTokenRequest)
      val cmoneyException = getCmoneyException(response)
      if (cmoneyException != null) {
        return if (cmoneyException is UnauthorizedException) {
          // The first response is closed before the retry so its connection is released; only the
          // retry's response can be returned.
          response.close()
          val refreshTokenRequest = authorizationRepository.newRefreshTokenRequest(latestTokenRequest)
          val refreshResponse = chain.proceed(refreshTokenRequest)
          val refreshCmoneyError = getCmoneyException(refreshResponse)
          if (refreshCmoneyError == null) {
            refreshResponse
          } else {
            refreshResponse.close()
            throw refreshCmoneyError
          }
        } else {
          response.close()
          throw cmoneyException
        }
      }
      return response
    } else {
      val newResponse = chain.proceed(chain.request())
      val cmoneyException = getCmoneyException(newResponse)
      if (cmoneyException == null) {
        return newResponse
      } else {
        newResponse.close()
        throw cmoneyException
      }
    }
  }
}
