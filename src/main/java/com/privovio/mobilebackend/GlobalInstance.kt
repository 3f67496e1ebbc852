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

    private lateinit var okHttpClient: OkHttpClient
    private lateinit var jsonParser: JsonParser

    /**
     * return usable okHttp
     */
    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = ::okHttpClient.run {
        // Reading before init throws IllegalStateException rather than
        // UninitializedPropertyAccessException.
        if (isInitialized) {
            return okHttpClient
        } else {
            throw IllegalStateException("GlobalInstance not initialize yet!")
        }
    }

    /**
     * return usable jsonParser
     */
    @JvmStatic
    fun getJsonParser(): JsonParser = ::jsonParser.run {
        if (isInitialized) {
            return jsonParser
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
        this.okHttpClient = okHttpClient
        this.jsonParser = jsonParser
    }
}
