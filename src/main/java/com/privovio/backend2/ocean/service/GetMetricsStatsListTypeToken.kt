package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.getmetricsstats.GetMetricsStats
import com.google.gson.reflect.TypeToken

/**
 * TypeToken
 */
class GetMetricsStatsListTypeToken :
    TypeToken<List<@JvmWildcard GetMetricsStats>>()
