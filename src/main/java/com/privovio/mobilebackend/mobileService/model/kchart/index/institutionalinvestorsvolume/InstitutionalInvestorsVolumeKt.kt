/*
 * Checks one InstitutionalInvestorsVolume and returns true only when neither its date nor its
 * amount is null.
 */
@file:JvmName("InstitutionalInvestorsVolumeKt")

package com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume

fun InstitutionalInvestorsVolume.propertiesAllNotNull(): Boolean = listOf(
    date,
    institutionalInvestorsVolume
).all {
    it != null
}
