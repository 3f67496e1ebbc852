package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.getbadgescollection.GetBadgesCollection
import com.google.gson.reflect.TypeToken

/**
 * TypeToken
 */
class GetBadgesCollectionListTypeToken :
    TypeToken<List<@JvmWildcard GetBadgesCollection>>()
