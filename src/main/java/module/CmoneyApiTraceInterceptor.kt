/*
 * OkHttp interceptor that turns the app and device fields of Setting into an ApiLog, serializes it
 * with JsonParser, and sends each request on with that JSON in a trace header. The log is rebuilt
 * on every call, so it reflects Setting's current values.
 */
package module

import com.privovio.backend2.base.model.log.ApiLog
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.mobilebackend.JsonParser

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 產生 [com.privovio.backend2.base.model.log.ApiLog] 物件的 interceptor.
 * 主要用來追蹤環境資訊
 */
internal class CmoneyApiTraceInterceptor(
    private val setting: Setting,
    private val jsonParser: JsonParser
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val log = ApiLog(
            appId = setting.appId,
            platformCode = setting.platform.code,
            appVersion = setting.appVersion,
            manufacturer = setting.manufacturer,
            model = setting.model,
            osVersion = setting.osVersion
        )
        val logJson = jsonParser.toJson(log)
        val targetRequest = request
            .newBuilder()
            .addHeader("cmoneyapi-trace-context", logJson)
            .build()
        return chain.proceed(targetRequest)
    }
}
