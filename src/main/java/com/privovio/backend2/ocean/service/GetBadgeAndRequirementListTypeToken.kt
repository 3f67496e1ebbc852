package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.getbadgeandrequirement.GetBadgeAndRequirementResponse
import com.google.gson.reflect.TypeToken

/**
 * TypeToken
 */
class GetBadgeAndRequirementListTypeToken :
    TypeToken<List<@JvmWildcard GetBadgeAndRequirementResponse>>()
