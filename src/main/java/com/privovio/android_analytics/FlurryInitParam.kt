package com.privovio.android_analytics

import android.util.Log

/**
 * SDK配置時的參數Data class
 */
data class FlurryInitParam @JvmOverloads constructor(
    val isWithLogEnabled: Boolean = true,
    val isWithCaptureUncaughtExceptions: Boolean = true,
    val withContinueSessionMillis: Long = 10 * 1000L,
    val withLogLevel: Int = Log.VERBOSE,
    val flurryApiKey: Int = R.string.flurry_api_key
)
