package com.privovio.backend2.ocean.service.api.getbadgeandrequirement

/**
 * A badge and what earns it.
 */
data class GetBadgeAndRequirementResponse(
    val badgeId: Int?,
    val name: String?,
    val requirement: String?
)
