package com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles

/**
 * Which followed channels' articles to list; [value] is sent.
 */
enum class ChannelCategory(val value: Int) {
    /** Channels of people (members). */
    PEOPLE(1)
}
