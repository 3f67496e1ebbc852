/*
 * Rewrites the scheme and host of each OkHttp request to those of the configured domainUrl before
 * it continues down the chain.
 */
package module

import com.privovio.backend2.base.model.setting.Setting
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 將請求的 scheme 與 host 換成設定中的 domainUrl
 */
class ModifyDomainInterceptor(private val setting: Setting) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // domainUrl is parsed on every request, so a changed setting applies to the next call;
        // toHttpUrl throws if the value is not a valid URL.
        val newUrl = setting.domainUrl.toHttpUrl()
        val newHttpUrl = oldRequest.url.newBuilder().scheme(newUrl.scheme).host(newUrl.host).build()
        val newRequest = oldRequest.newBuilder().url(newHttpUrl).build()
        return chain.proceed(newRequest)
    }
}
