/*
 * One dated investment trust amount as a number, with both fields nullable.
 */
package com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume

data class InvestmentTrustVolume(
        val date: String? = null,
        val investmentTrustVolume: Double? = null
)
