/*
 * Wraps a list of futures rows, which is empty when none are supplied.
 */
package com.privovio.mobilebackend.chipkservice.model.productfutures

data class FuturesDataResponse(
    val futuresData: List<FuturesDatum.FuturesData> = emptyList()
)
