/*
 * Wraps a list of dividend records, empty when none are given.
 */
package com.privovio.mobilebackend.mobileService.model.dividend

data class ResponseDividendHistory(
    val dividendHistories: List<DividendHistory> = emptyList()
)
