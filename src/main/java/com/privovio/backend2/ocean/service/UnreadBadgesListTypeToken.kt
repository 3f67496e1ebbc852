package com.privovio.backend2.ocean.service

import com.google.gson.reflect.TypeToken

/**
 * TypeToken
 */
class UnreadBadgesListTypeToken : TypeToken<List<@JvmWildcard Int>>()
