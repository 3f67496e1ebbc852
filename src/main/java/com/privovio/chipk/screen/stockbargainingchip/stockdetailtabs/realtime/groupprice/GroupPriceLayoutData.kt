/*
 * Turns an instant quote's grouped price volumes into display rows for the price distribution
 * list. The nullable-quote overload unpacks the quote and delegates to the overload with explicit
 * prices. That overload finds a reference maximum volume, drops invalid entries, and builds one
 * row per remaining entry with its color, volume split and shares, marking open, average and
 * current price rows as it goes. Resistance and support rows are chosen in the same pass but
 * applied only after it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice

import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData
import com.privovio.mobilebackend.chipk.variable.ResponseStockInstantData
import module.chipk.ColorCollection
import kotlin.jvm.JvmStatic

/**
 * Row data for the grouped price volume list.
 */
data class GroupPriceLayoutData(
    val status: Status,
    val price: Double,
    val priceColor: Int,
    val totalVolume: Long,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long,
    val relativeVolumePercentage: Double,
    var volumePercentage: Double
) {
    companion object {
        /**
         * 根據即時報價取得交易分布
         */
        fun getGroupPriceLayoutData(responseStockInstantData: ResponseStockInstantData?): List<GroupPriceLayoutData> {
            return if (responseStockInstantData == null) {
                emptyList()
            } else {
                getGroupPriceLayoutData(
                    groupedPriceVolumeData = responseStockInstantData.groupedPriceVolumeData,
                    totalQty = responseStockInstantData.totalQty,
                    refPrice = responseStockInstantData.refPrice,
                    openPrice = responseStockInstantData.openPrice,
                    averagePrice = responseStockInstantData.averagePrice,
                    closePrice = responseStockInstantData.closePrice
                )
            }
        }

        /**
         * 根據即時報價取得交易分布
         */
        @JvmStatic
        fun getGroupPriceLayoutData(
            groupedPriceVolumeData: List<GroupedPriceVolumeData>?,
            totalQty: Long,
            refPrice: Double,
            openPrice: Double,
            averagePrice: Double,
            closePrice: Double
        ): List<GroupPriceLayoutData> {
            // 沒有資料就直接回空
            if (groupedPriceVolumeData.isNullOrEmpty() ||
                refPrice.isNaN() ||
                openPrice.isNaN() ||
                averagePrice.isNaN() ||
                closePrice.isNaN()) {
                return arrayListOf()
            }

            // maxVolume is the denominator of relativeVolumePercentage; it comes from the
            // unfiltered list, so it can belong to an entry the filter below drops.
            var maxVolume = 0L
            var remainingQty = totalQty

            // 找出最大量，直到最大量超過剩餘總量為止
            for (data in groupedPriceVolumeData) {
                if (data.totalVolume > maxVolume) {
                    maxVolume = data.totalVolume
                }

                remainingQty -= data.totalVolume
                // Stops once the running maximum exceeds what is left of totalQty; when totalQty
                // equals the sum of volumes, no later entry can be larger. Example: totalQty 100
                // and volumes 50, 30, 20 leave 50 (not exceeded), then 20, so the scan stops with
                // maxVolume 50.
                if (maxVolume > remainingQty) {
                    break //跳出
                }
            }

            //過濾出條件
            val groupedPriceVolumeDataFilter = groupedPriceVolumeData.filter {
                // Keeps entries with non-negative bid and ask, a positive volume and a
                // non-negative, non-NaN price; the positive volume keeps the view holder's
                // divisions by totalVolume off zero.
                it.bidQty >= 0 &&
                    it.askQty >= 0 &&
                    it.totalVolume > 0 &&
                    it.price.toDouble() >= 0 &&
                    it.price.toDouble().isNaN().not()
            }

            val result = ArrayList<GroupPriceLayoutData>(groupedPriceVolumeDataFilter.size)
            var averageIsMarked = false
            var resistanceIndex = -1
            var maxResistanceVolume = 0L
            var supportIndex = -1
            var maxSupportVolume = 0L

            groupedPriceVolumeDataFilter.forEachIndexed { index, value ->
                val price = value.price
                var status: Status = Status.NONE
                val callMaxQty = value.totalVolume

                // relativeVolumePercentage is a fraction of the largest volume; volumePercentage
                // is a fraction of totalQty.
                val callMaxQtyRealPercentage = value.totalVolume.toDouble() / maxVolume.toDouble()
                val callMaxQtyPercentage = callMaxQty.toDouble() / totalQty.toDouble()

                val trendColor = when (value.price.compareTo(refPrice)) {
                    1 -> ColorCollection.PRICE_GO_UP
                    -1 -> ColorCollection.PRICE_GO_DOWN
                    else -> ColorCollection.PRICE_MAINTAIN
                }

                // 判斷現價、開盤、均價
                if (value.price.toDouble() == openPrice) {
                    status = Status.OPEN
                }

                // Only the first row in list order priced at or below averagePrice is marked, and
                // this overrides OPEN on that row.
                if (averageIsMarked.not() && value.price.toDouble() <= averagePrice) {
                    averageIsMarked = true
                    status = Status.AVERAGE
                }

                val temString = value.price.compareTo(closePrice)
                if (temString > 0) {
                    // Rows above closePrice compete for resistance; >= lets a later row with equal
                    // volume win, e.g. close 10 with rows 11 and 10.5 both at volume 5 picks 10.5.
                    if (callMaxQty >= maxResistanceVolume) {
                        maxResistanceVolume = callMaxQty
                        resistanceIndex = index
                    }
                } else if (temString == 0) {
                    status = Status.NOW
                } else {
                    // Rows below closePrice compete for support; the strict > keeps the earliest
                    // row among equal volumes.
                    if (callMaxQty > maxSupportVolume) {
                        maxSupportVolume = callMaxQty
                        supportIndex = index
                    }
                }

                val groupPriceLayoutData = GroupPriceLayoutData(
                    status = status,
                    price = price,
                    priceColor = trendColor,
                    totalVolume = callMaxQty,
                    bidVolume = value.bidQty,
                    askVolume = value.askQty,
                    neutralVolume = value.totalVolume - value.bidQty - value.askQty,
                    relativeVolumePercentage = callMaxQtyRealPercentage,
                    volumePercentage = callMaxQtyPercentage
                )
                result.add(groupPriceLayoutData)
            }

            // 調整壓力撐
            val r = result.toMutableList()
            // Result indexes match filtered indexes, one row per entry. These copies overwrite
            // OPEN, AVERAGE, NOW or NONE on the chosen rows; -1 means no row lay on that side of
            // closePrice.
            if (resistanceIndex != -1) {
                r[resistanceIndex] = r[resistanceIndex].copy(status = Status.RESISTANCE)
            }
            if (supportIndex != -1) {
                r[supportIndex] = r[supportIndex].copy(status = Status.SUPPORT)
            }

            return r.toList()
        }
    }
}
