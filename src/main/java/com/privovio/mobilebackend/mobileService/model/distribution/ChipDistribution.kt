/*
 * Turns a tabular DtnoResponse, whose rows are lists of strings addressed by column title, into a
 * list of ChipDistribution records that hold per-group share counts and percentages. It then fills
 * each record's change fields by comparing it with another record in the same list. parse resolves
 * column positions once through getTitleIndexMapping, skips rows that have no date, and passes raw
 * cell strings to the string constructor, which converts them to numbers. A second pass derives
 * the change fields from the record monthlyChangeOffset positions away, so the change values
 * depend on the row order of the response.
 */
package com.privovio.mobilebackend.mobileService.model.distribution

import com.privovio.mobilebackend.getTitleIndexMapping
import com.privovio.mobilebackend.model.DtnoResponse

/**
 * Each group has a count, a percentage and a change. Counts and percentages default to zero, and
 * change fields stay NaN unless parse finds a record to compare against.
 */
data class ChipDistribution(
    val date: String,
    val totalShare: Long = 0,
    val directorAndSupervisorShare: Long = 0,
    val directorAndSupervisorSharePercentage: Double = 0.0,
    val directorAndSupervisorShareMonthlyChange: Double = Double.NaN,
    val foreignShare: Long = 0,
    val foreignSharePercentage: Double = 0.0,
    val foreignShareMonthlyChange: Double = Double.NaN,
    val entrustShare: Long = 0,
    val entrustSharePercentage: Double = 0.0,
    val entrustShareMonthlyChange: Double = Double.NaN,
    val dealerShare: Long = 0,
    val dealerSharePercentage: Double = 0.0,
    val dealerShareMonthlyChange: Double = Double.NaN,
    val marginTradingShare: Long = 0,
    val marginTradingSharePercentage: Double = 0.0,
    val marginTradingShareMonthlyChange: Double = Double.NaN,
    val shortSellingShare: Long = 0,
    val shortSellingSharePercentage: Double = 0.0,
    val shortSellingShareMonthlyChange: Double = Double.NaN,
    val otherShare: Long = 0,
    val otherSharePercentage: Double = 0.0,
    val otherShareMonthlyChange: Double = Double.NaN
) {
    constructor(
        date: String,
        totalShare: String?,
        directorAndSupervisorShare: String?,
        directorAndSupervisorSharePercentage: String?,
        foreignShare: String?,
        foreignSharePercentage: String?,
        entrustShare: String?,
        entrustSharePercentage: String?,
        dealerShare: String?,
        dealerSharePercentage: String?,
        marginTradingShare: String?,
        marginTradingSharePercentage: String?,
        shortSellingShare: String?,
        shortSellingSharePercentage: String?,
        otherShare: String?,
        otherSharePercentage: String?
    ) : this(
        date,
        totalShare?.toLongOrNull() ?: 0,
        directorAndSupervisorShare?.toLongOrNull() ?: 0,
        directorAndSupervisorSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN,
        foreignShare?.toLongOrNull() ?: 0,
        foreignSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN,
        entrustShare?.toLongOrNull() ?: 0,
        entrustSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN,
        dealerShare?.toLongOrNull() ?: 0,
        dealerSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN,
        marginTradingShare?.toLongOrNull() ?: 0,
        marginTradingSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN,
        shortSellingShare?.toLongOrNull() ?: 0,
        shortSellingSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN,
        otherShare?.toLongOrNull() ?: 0,
        otherSharePercentage?.toDoubleOrNull() ?: 0.0,
        Double.NaN
    )

    companion object {
        // Column titles used as keys into the title-to-index map; a cell is found only when its
        // column title matches one of these exactly.
        private const val TITLE_DATE = "\u65e5\u671f"
        private const val TITLE_TOTAL_SHARE = "\u80a1\u672c\u8f49\u63db\u7e3d\u5f35\u6578"
        // Read only when the total share column is missing or unparsable for a row, so the single
        // total field can hold either figure.
        private const val TITLE_ETF_TOTAL_UNITS =
            "ETF\u5df2\u767c\u884c\u53d7\u76ca\u6b0a\u55ae\u4f4d\u7e3d\u6578(\u5343)"
        private const val DIRECTOR_SUPERVISOR_SHARE_AMOUNT = "\u8463\u76e3\u6301\u80a1\u5f35\u6578"
        private const val DIRECTOR_SUPERVISOR_SHARE_RATIO = "\u8463\u76e3\u6301\u80a1\u6bd4\u4f8b(%)"
        private const val TITLE_FOREIGN_SHARE_AMOUNT = "\u5916\u8cc7\u6301\u80a1(\u5f35)"
        private const val TITLE_FOREIGN_SHARE_RATIO = "\u5916\u8cc7\u6301\u80a1\u6bd4\u7387(%)"
        private const val TITLE_ENTRUST_SHARE_AMOUNT = "\u6295\u4fe1\u6301\u80a1(\u5f35)"
        private const val TITLE_ENTRUST_SHARE_RATIO = "\u6295\u4fe1\u6301\u80a1\u6bd4\u7387(%)"
        private const val TITLE_DEALER_SHARE_AMOUNT = "\u81ea\u71df\u5546\u6301\u80a1(\u5f35)"
        private const val TITLE_DEALER_SHARE_RATIO = "\u81ea\u71df\u5546\u6301\u80a1\u6bd4\u7387(%)"
        private const val TITLE_MARGIN_TRADING_SHARE_AMOUNT = "\u878d\u8cc7\u9918\u984d"
        private const val TITLE_MARGIN_TRADING_SHARE_RATIO = "\u878d\u8cc7\u5360\u6bd4"
        private const val TITLE_SHORT_SELLING_SHARE_AMOUNT = "\u878d\u5238\u9918\u984d"
        private const val TITLE_SHORT_SELLING_SHARE_RATIO = "\u878d\u5238\u5360\u6bd4"
        private const val TITLE_OTHER_SHARE_AMOUNT = "\u5176\u4ed6\u5f35\u6578"
        private const val TITLE_OTHER_SHARE_RATIO = "\u5176\u4ed6\u5360\u6bd4"

        @JvmStatic
        fun parse(dtnoResponse: DtnoResponse, monthlyChangeOffset: Int): List<ChipDistribution> {
            // buildList collects only rows that have a date, so positions in this list can differ
            // from row indices in dtnoResponse.data.
            val list = buildList {
                val titleIndexMap = dtnoResponse.getTitleIndexMapping()
                dtnoResponse.data?.forEachIndexed { index, data ->
                    val date = data.getOrNull(titleIndexMap[TITLE_DATE] ?: -1).orEmpty()
                    if (date.isNotEmpty()) {
                        // Parsed as Double so it can serve as the divisor below; it is null when
                        // neither total column yields a number.
                        val totalShareCount: Double? =
                            getDataByKey(data, titleIndexMap, TITLE_TOTAL_SHARE)?.toDoubleOrNull()
                                ?: getDataByKey(data, titleIndexMap, TITLE_ETF_TOTAL_UNITS)?.toDoubleOrNull()
                        var directorSupervisorShareAmount: String? =
                            getDataByKey(data, titleIndexMap, DIRECTOR_SUPERVISOR_SHARE_AMOUNT)
                        var directorSupervisorShareRatio: String? =
                            getDataByKey(data, titleIndexMap, DIRECTOR_SUPERVISOR_SHARE_RATIO)
                        // Fall back to the next later row that has director and supervisor holdings
                        if (directorSupervisorShareAmount.isNullOrEmpty() && totalShareCount != null) {
                            for (i in index + 1 until dtnoResponse.data.orEmpty().size) {
                                val item = dtnoResponse.data.orEmpty()[i]
                                val shareAmount =
                                    getDataByKey(item, titleIndexMap, DIRECTOR_SUPERVISOR_SHARE_AMOUNT)
                                if (!shareAmount.isNullOrEmpty()) {
                                    // The ratio is recomputed against this row's own total rather
                                    // than read from the later row. For example, amount "5000" and
                                    // total 100000.0 give "5.0", while an amount that is not a
                                    // whole number counts as 0 here.
                                    directorSupervisorShareRatio =
                                        ((shareAmount.toLongOrNull() ?: 0L) / totalShareCount * 100).toString()
                                    directorSupervisorShareAmount = shareAmount
                                    break
                                }
                            }
                        }
                        // totalShare is passed as the truncated Long text, so a total of 1234.9 is
                        // stored as 1234.
                        val distribution = ChipDistribution(
                            date = date,
                            totalShare = totalShareCount?.toLong()?.toString(),
                            directorAndSupervisorShare = directorSupervisorShareAmount,
                            directorAndSupervisorSharePercentage = directorSupervisorShareRatio,
                            foreignShare = getDataByKey(data, titleIndexMap, TITLE_FOREIGN_SHARE_AMOUNT),
                            foreignSharePercentage = getDataByKey(data, titleIndexMap, TITLE_FOREIGN_SHARE_RATIO),
                            entrustShare = getDataByKey(data, titleIndexMap, TITLE_ENTRUST_SHARE_AMOUNT),
                            entrustSharePercentage = getDataByKey(data, titleIndexMap, TITLE_ENTRUST_SHARE_RATIO),
                            dealerShare = getDataByKey(data, titleIndexMap, TITLE_DEALER_SHARE_AMOUNT),
                            dealerSharePercentage = getDataByKey(data, titleIndexMap, TITLE_DEALER_SHARE_RATIO),
                            marginTradingShare = getDataByKey(data, titleIndexMap, TITLE_MARGIN_TRADING_SHARE_AMOUNT),
                            marginTradingSharePercentage = getDataByKey(data, titleIndexMap, TITLE_MARGIN_TRADING_SHARE_RATIO),
                            shortSellingShare = getDataByKey(data, titleIndexMap, TITLE_SHORT_SELLING_SHARE_AMOUNT),
                            shortSellingSharePercentage = getDataByKey(data, titleIndexMap, TITLE_SHORT_SELLING_SHARE_RATIO),
                            otherShare = getDataByKey(data, titleIndexMap, TITLE_OTHER_SHARE_AMOUNT),
                            otherSharePercentage = getDataByKey(data, titleIndexMap, TITLE_OTHER_SHARE_RATIO)
                        )
                        add(distribution)
                    }
                }
            }
            // Each record's change is its own count minus the count of the record at index +
            // monthlyChangeOffset. With offset 1, foreign counts of 1200 and 1000 at positions 0
            // and 1 give 200.0 for position 0. If that position falls outside the list, including
            // a negative position, the record is returned unchanged with NaN changes. An offset of
            // 0 gives 0.0 for every change.
            return list.mapIndexed { index, item ->
                list.getOrNull(index + monthlyChangeOffset)?.let {
                    // Only the count fields get a change; totals and percentages are copied as
                    // they are.
                    item.copy(
                        directorAndSupervisorShareMonthlyChange = item.directorAndSupervisorShare.toDouble() - it.directorAndSupervisorShare,
                        foreignShareMonthlyChange = item.foreignShare.toDouble() - it.foreignShare,
                        entrustShareMonthlyChange = item.entrustShare.toDouble() - it.entrustShare,
                        dealerShareMonthlyChange = item.dealerShare.toDouble() - it.dealerShare,
                        marginTradingShareMonthlyChange = item.marginTradingShare.toDouble() - it.marginTradingShare,
                        shortSellingShareMonthlyChange = item.shortSellingShare.toDouble() - it.shortSellingShare,
                        otherShareMonthlyChange = item.otherShare.toDouble() - it.otherShare,
                    )
                } ?: item
            }.toList()
        }

        // Returns null when the title is absent from the map, and the constructor then treats it
        // as zero; otherwise the cell is read by its mapped position in the row.
        private fun getDataByKey(
            data: List<String>,
            titleIndexMap: Map<String, Int>,
            key: String
        ): String? = titleIndexMap[key]?.let { data[it] }
    }
}
