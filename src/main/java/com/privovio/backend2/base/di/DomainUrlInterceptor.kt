package com.privovio.backend2.base.di

import com.privovio.backend2.base.model.setting.Setting
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Moves each request from the base URL the Retrofit was built with to the setting's current
 * domainUrl (scheme, host, port and path prefix), keeping the API path and query.
 */
internal class DomainUrlInterceptor(
    private val setting: Setting,
    private val builtBaseUrl: HttpUrl
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val current = setting.domainUrl.toHttpUrlOrNull()
        // An unreadable domain leaves the request where it was built to go.
        if (current == null || current == builtBaseUrl) return chain.proceed(request)
        val relativePath = request.url.encodedPath.removePrefix(builtBaseUrl.encodedPath)
        val target = current.newBuilder()
            .addEncodedPathSegments(relativePath)
            .encodedQuery(request.url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(target).build())
    }

    companion object {
        /**
         * Retrofit needs a base that ends with "/"; a domain without one gets it.
         */
        fun toBaseUrl(domainUrl: String): HttpUrl =
            (if (domainUrl.endsWith("/")) domainUrl else "$domainUrl/").toHttpUrl()
    }
}
