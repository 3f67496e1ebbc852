/*
 * Builds a stock's response from a tabular DtnoResponse. Rows go to ChipDistribution.parse and are
 * trimmed to fetchCount. Two date columns, found by title, are gathered from every row as distinct
 * non-empty values.
 */
package com.privovio.mobilebackend.mobileService.model.distribution

import com.privovio.mobilebackend.getTitleIndexMapping
import com.privovio.mobilebackend.model.DtnoResponse

data class ResponseChipDistribution(
    val stockId: String,
    val chipDistributions: List<ChipDistribution> = emptyList(),
    val capitalReductionDate: List<String> = emptyList(),
    val capitalIncreaseDate: List<String> = emptyList()
) {
    companion object {
        fun parse(stockId: String, dtnoResponse: DtnoResponse, fetchCount: Int, monthlyChangeOffset: Int): ResponseChipDistribution {
            // An empty stockId returns an all-default response at once, so dtnoResponse is never
            // read.
            if (stockId.isEmpty()) return ResponseChipDistribution(stockId = "")
            val indexMap = dtnoResponse.getTitleIndexMapping()
            val capitalReductionDateIndex = indexMap["減資日"]
            val capitalIncreaseDate = indexMap["增資除權日"]
            // Sets drop repeated dates and keep first-seen order, so rows holding "A", "", "A"
            // yield ["A"]; a title missing from indexMap leaves its list empty.
            val capitalReductionDateSet = mutableSetOf<String>()
            val capitalIncreaseDateSet = mutableSetOf<String>()
            dtnoResponse.data?.forEach {
                capitalReductionDateIndex?.apply { it[this].takeIf { date -> date.isNotEmpty() }?.let { date -> capitalReductionDateSet.add(date) } }
                capitalIncreaseDate?.apply { it[this].takeIf { date -> date.isNotEmpty() }?.let { date -> capitalIncreaseDateSet.add(date) } }
            }
            return ResponseChipDistribution(
                stockId = stockId,
                chipDistributions = ChipDistribution.parse(dtnoResponse, monthlyChangeOffset = monthlyChangeOffset).take(fetchCount),
                capitalReductionDate = capitalReductionDateSet.toList(),
                capitalIncreaseDate = capitalIncreaseDateSet.toList()
            )
        }
    }
}
