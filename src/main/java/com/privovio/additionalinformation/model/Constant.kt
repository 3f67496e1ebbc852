/*
 * Shared delays and timeouts, where 60_000 is one minute, plus the fallback provider id.
 */
package com.privovio.additionalinformation.model

const val SUBSCRIBER_CHECK_DEFAULT_DELAY_TIME = 50L

/**
 * subscriber 調度檢查的逾時時間，現在是一分鐘
 */
internal const val SUBSCRIBER_CHECK_DEFAULT_TIME_OUT = 60_000L

internal const val ON_CANCEL_DEFAULT_DELAY_TIME = 60_000L

internal const val DEFAULT_PROVIDER_ID = -1L
