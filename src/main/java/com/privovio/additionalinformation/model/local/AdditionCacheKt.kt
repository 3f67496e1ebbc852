/*
 * Holds the table and column names shared by the AdditionCache annotations and the SQL in
 * AdditionDao and CacheDatabase, so a change here alters both the schema and the queries.
 */
@file:JvmName("AdditionCacheKt")

package com.privovio.additionalinformation.model.local

internal const val ADDITION_CACHE_ID_COLUMN_INFO_NAME = "id"
internal const val ADDITION_CACHE_DATA_TABLE_NAME = "addition_caches"
internal const val ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME = "addition_type"
internal const val ADDITION_CACHE_VERSION_COLUMN_INFO_NAME = "version"
internal const val ADDITION_CACHE_VALUE_COLUMN_INFO_NAME = "value"
internal const val ADDITION_CACHE_TIME_STAMP_COLUMN_INFO_NAME = "expired_time_stamp"
internal const val ADDITION_CACHE_COMPARISON_COLUMN_INFO_NAME = "comparison"
