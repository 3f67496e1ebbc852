/*
 * Wraps a list of fund performance entries, empty when none is given.
 */
package com.privovio.mobilebackend.mobileService.model

data class ResponseFundPerformance(
    val fundPerformances: List<ServiceFundPerformance> = emptyList()
)
