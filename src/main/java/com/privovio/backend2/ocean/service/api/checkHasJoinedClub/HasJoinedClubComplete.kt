package com.privovio.backend2.ocean.service.api.checkHasJoinedClub

/**
 * Whether the member has joined the club.
 */
data class HasJoinedClubComplete(
    val isJoin: Boolean?
)
