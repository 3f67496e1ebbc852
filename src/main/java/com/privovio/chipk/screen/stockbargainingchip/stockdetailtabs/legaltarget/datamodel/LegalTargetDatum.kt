/*
 * Holds one broker's target-price record for a stock as immutable values, pairing the target price
 * with the close price, a LegalTargetType, a reward rate and whether the target was reached.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.datamodel

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.LegalTargetCellUseCase

data class LegalTargetDatum(
    val date: String = "",
    val brokerId: String,
    val brokerName: String,
    val commentType: String,
    val targetPrice: Double,
    val closePrice: Double,
    val legalTargetType: LegalTargetCellUseCase.LegalTargetType,
    val extremeValue: Double,
    val rewardRate: Double,
    val isReachTarget: Boolean
)
