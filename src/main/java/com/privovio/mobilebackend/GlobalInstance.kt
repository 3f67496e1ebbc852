package com.privovio.mobilebackend

import okhttp3.OkHttpClient

/**
 * Global instance for MobileBackendLibrary
 * OkHttp Library and JsonParser
 *
 */
object GlobalInstance {

    /**
     * Ten thousand, read as milliseconds by callers.
     */
    const val CONNECT_TIMEOUT = 10_000

    private lateinit var okHttpClientInstance: OkHttpClient
    private lateinit var jsonParserInstance: JsonParser

    /**
     * Kotlin callers read these as properties; Java callers keep getOkHttpClient()/getJsonParser().
     */
    val okHttpClient: OkHttpClient
        @JvmName("okHttpClient") get() = getOkHttpClient()

    val jsonParser: JsonParser
        @JvmName("jsonParser") get() = getJsonParser()

    /**
     * return usable okHttp
     */
    @JvmStatic
    fun getOkHttpClient(): OkHttpClient {
        // Reading before init throws IllegalStateException rather than
        // UninitializedPropertyAccessException.
        if (::okHttpClientInstance.isInitialized) {
            return okHttpClientInstance
        } else {
            throw IllegalStateException("GlobalInstance not initialize yet!")
        }
    }

    /**
     * return usable jsonParser
     */
    @JvmStatic
    fun getJsonParser(): JsonParser {
        if (::jsonParserInstance.isInitialized) {
            return jsonParserInstance
        } else {
            throw IllegalStateException("GlobalInstance not initialize yet!")
        }
    }

    /**
     * Initialize with okHttp and JsonParser
     *
     * @param okHttpClient set okHttpClient
     * @param jsonParser set jsonParser
     */
    @JvmStatic
    fun init(okHttpClient: OkHttpClient, jsonParser: JsonParser) {
        // Calling init again replaces both instances for all later callers.
        okHttpClientInstance = okHttpClient
        jsonParserInstance = jsonParser
    }
}
