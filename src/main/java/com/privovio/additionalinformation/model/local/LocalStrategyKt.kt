/*
 * Names the strategy table and its columns, shared by LocalStrategy's annotations, StrategyDao's
 * queries and the raw cursor reads in CacheDatabase.
 */
@file:JvmName("LocalStrategyKt")

package com.privovio.additionalinformation.model.local

internal const val ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME = "addition_cache_strategies"
internal const val ADDITION_STRATEGY_TYPE_COLUMN_INFO_NAME = "addition_type"
internal const val ADDITION_STRATEGY_CACHE_EXPIRED_TIME_COLUMN_INFO_NAME = "cache_expired_time"
internal const val ADDITION_STRATEGY_VERSION_COLUMN_INFO_NAME = "version"
