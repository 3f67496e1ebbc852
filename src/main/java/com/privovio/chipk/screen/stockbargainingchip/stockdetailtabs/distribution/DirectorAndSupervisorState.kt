/*
 * Holds one director or supervisor holding as a distribution list row, copied field by field from
 * the backend detail by the secondary constructor.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.privovio.mobilebackend.mobileService.model.directorandsupervisor.DirectorAndSupervisorDetail

data class DirectorAndSupervisorState(
    val identity: String = "",
    val name: String = "",
    val holdingShare: Long = 0,
    val holdingSharePercentage: Double = 0.0
) : DistributionItem {
    constructor(
        directorAndSupervisorDetail: DirectorAndSupervisorDetail
    ) : this(
        identity = directorAndSupervisorDetail.identity,
        name = directorAndSupervisorDetail.name,
        holdingShare = directorAndSupervisorDetail.holdingShare,
        holdingSharePercentage = directorAndSupervisorDetail.holdingSharePercentage
    )

    /**
     * Rows with the same name get the same id, so the diff callback treats them as one item.
     */
    override val id: Int
        get() = name.hashCode()
}
