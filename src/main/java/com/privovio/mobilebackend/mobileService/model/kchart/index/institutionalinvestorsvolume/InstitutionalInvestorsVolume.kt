/*
 * One dated institutional investors amount; both fields are nullable and default to null.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume

data class InstitutionalInvestorsVolume(
    val date: String? = null,
    val institutionalInvestorsVolume: Double? = null
)
