/*
 * Keys for worker input data and the retry cap shared by both count workers.
 */
package com.privovio.notify_library.variable

/**
 * WorkManager最多重試次數為1次
 */
const val WORKER_MAX_RETRY_COUNT = 1

/**
 * The workers read these with getLong(key, 0), so a missing sn or id arrives as 0.
 */
const val ARG_SN = "notify_library_argument_sn"
const val ARG_ANALYTICS_ID = "notify_library_argument_analytics_id"
const val ARG_TITLE = "notify_library_argument_title"
const val ARG_CONTENT = "notify_library_argument_content"
