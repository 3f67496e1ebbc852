/*
 * Gson type token for a list of ChannelWearBadge; @JvmWildcard makes the captured type List<?
 * extends ChannelWearBadge>.
 */
package com.privovio.backend2.ocean.service

import com.privovio.backend2.ocean.service.api.channelwearbadge.ChannelWearBadge
import com.google.gson.reflect.TypeToken

class ChannelWearBadgeListTypeToken : TypeToken<List<@JvmWildcard ChannelWearBadge>>()
