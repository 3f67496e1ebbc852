/*
 * Pairs a classification id with its stock ids and summed market value.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.temp

data class IndexCompilationClassificationMarketValueSum(
    val indexCompilationClassificationId: String,
    val stockIds: List<String>,
    val marketValue: Double
)
