package com.privovio.backend2.ocean.service.api.getbadgescollection

/**
 * A badge of the member's collection and whether it is earned.
 */
data class GetBadgesCollection(
    val badgeId: Int?,
    val isObtained: Boolean?
)
