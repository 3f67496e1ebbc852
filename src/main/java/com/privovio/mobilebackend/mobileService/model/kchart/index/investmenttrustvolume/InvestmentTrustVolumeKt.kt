/*
 * True only when an InvestmentTrustVolume has both its date and amount set.
 */
@file:JvmName("InvestmentTrustVolumeKt")

package com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume

fun InvestmentTrustVolume.propertiesAllNotNull(): Boolean = listOf(
    date,
    investmentTrustVolume
).all {
    it != null
}
