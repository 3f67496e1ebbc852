/*
 * Derives chart markers from grouped price-volume rows. One pass skips invalid rows, marks the
 * first row priced at or below the average, marks each row exactly at the close, and tracks the
 * largest-volume row above and below the close. Resistance and support are appended after the
 * pass, so AVERAGE and NOW entries appear in row order, followed by RESISTANCE, then SUPPORT.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.Status
import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData

/**
 * Pairs a marker kind with the price level it is drawn at.
 */
data class GroupPriceStatus(
    val status: Status,
    val price: Double
) {

    companion object {

        @JvmStatic
        fun getGroupPriceStatus(
            groupedPriceVolumeData: List<GroupedPriceVolumeData>?,
            averagePrice: Double,
            closePrice: Double
        ): List<GroupPriceStatus> {
            val result = mutableListOf<GroupPriceStatus>()
            // Null or empty input, or a NaN average or close, yields an empty list rather than
            // partial markers.
            if (groupedPriceVolumeData.isNullOrEmpty()) return emptyList()
            if (averagePrice.isNaN() || closePrice.isNaN()) return emptyList()
            // Allows only one AVERAGE marker. Its price is the row's own price, not averagePrice,
            // and that row still goes on to the close comparison below.
            var notMarkAverage = true
            var maxVolumePrice: GroupedPriceVolumeData? = null //  壓力
            var maxVolumeBelowClose: GroupedPriceVolumeData? = null //  支撐
            groupedPriceVolumeData.forEach { priceVolumeData ->
                if (priceVolumeData.bidQty >= 0
                    && priceVolumeData.askQty >= 0
                    && priceVolumeData.totalVolume > 0
                    && priceVolumeData.price >= 0.0
                    && priceVolumeData.price.isNaN().not()
                ) {
                    //  均價
                    if (notMarkAverage && priceVolumeData.price <= averagePrice) {
                        result.add(
                            GroupPriceStatus(
                                Status.AVERAGE,
                                priceVolumeData.price
                            )
                        )
                        notMarkAverage = false
                    }

                    when {
                        //  找出大於收盤價最大量
                        priceVolumeData.price > closePrice -> {
                            // The >= means that on equal volume the later row wins: with close 10,
                            // rows 11 (vol 5) then 10.5 (vol 5) make 10.5 the resistance.
                            maxVolumePrice = if (maxVolumePrice == null
                                || priceVolumeData.totalVolume >= maxVolumePrice!!.totalVolume
                            ) {
                                priceVolumeData
                            } else {
                                maxVolumePrice
                            }
                        }
                        //  收盤
                        priceVolumeData.price == closePrice -> {
                            // Uses exact Double equality, and every row that matches the close
                            // adds its own NOW marker.
                            result.add(
                                GroupPriceStatus(
                                    Status.NOW,
                                    priceVolumeData.price
                                )
                            )
                        }
                        //  找出小於收盤價最大量
                        else -> {
                            // Covers rows below the close, with the same later-row-wins tie rule
                            // as above.
                            maxVolumeBelowClose = if (maxVolumeBelowClose == null
                                || priceVolumeData.totalVolume >= maxVolumeBelowClose!!.totalVolume
                            ) {
                                priceVolumeData
                            } else {
                                maxVolumeBelowClose
                            }
                        }
                    }
                }
            }

            /** 壓力 */
            maxVolumePrice?.also { priceVolumeData ->
                result.add(
                    GroupPriceStatus(
                        status = Status.RESISTANCE,
                        price = priceVolumeData.price
                    )
                )
            }

            /** 支撐 */
            maxVolumeBelowClose?.also { priceVolumeData ->
                result.add(
                    GroupPriceStatus(
                        status = Status.SUPPORT,
                        price = priceVolumeData.price
                    )
                )
            }

            // Returns a new List detached from the mutable builder.
            return result.toList()
        }
    }
}
