/*
 * Wraps the fund-holding rows in one list, empty by default.
 */
package com.privovio.mobilebackend.mobileService.model

data class ResponseStockHeldByFund(
    val stockHeldByFund: List<ServiceStockHeldByFund> = listOf()
)
