/*
 * Holds how a stock's shares split across holder groups, copied field by field from the backend
 * ChipDistribution. Every field defaults to zero, so the no-argument form gives an all-zero state.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import com.privovio.mobilebackend.mobileService.model.distribution.ChipDistribution

data class DistributionState(
    val directorAndSupervisorSharePercentage: Double = 0.0,
    val foreignSharePercentage: Double = 0.0,
    val entrustSharePercentage: Double = 0.0,
    val dealerSharePercentage: Double = 0.0,
    val marginTradingSharePercentage: Double = 0.0,
    val shortSellingSharePercentage: Double = 0.0,
    val otherSharePercentage: Double = 0.0
) {
    /**
     * This constructor does no conversion or check, so the backend's scale and sum carry through
     * unchanged, and nothing here makes the seven values add up to 100.
     */
    constructor(
        chipDistribution: ChipDistribution
    ) : this(
        directorAndSupervisorSharePercentage = chipDistribution.directorAndSupervisorSharePercentage,
        foreignSharePercentage = chipDistribution.foreignSharePercentage,
        entrustSharePercentage = chipDistribution.entrustSharePercentage,
        dealerSharePercentage = chipDistribution.dealerSharePercentage,
        marginTradingSharePercentage = chipDistribution.marginTradingSharePercentage,
        shortSellingSharePercentage = chipDistribution.shortSellingSharePercentage,
        otherSharePercentage = chipDistribution.otherSharePercentage
    )
}
