package com.privovio.chipk.screen.stockbargainingchip.variable

import com.privovio.mobilebackend.chipk.variable.GroupedPriceVolumeData
import com.privovio.mobilebackend.chipk.variable.InvestorChartData
import com.privovio.mobilebackend.mobileService.model.ChartData
import com.privovio.mobilebackend.mobileService.model.StockInstantDataResponse

/**
 * One stock's instant quote (盤中/盤後) as the stock page shares it with its tabs: prices, volumes,
 * the best bid and ask, the minute chart, the investors' chart and the grouped price volumes.
 */
data class StockInstantData(
    val stockId: String,
    val isCloseMarket: Boolean = false,
    val marketTime: Long = -1,
    val refPrice: Double = 0.0,
    val prevClose: Double = 0.0,
    val closePrice: Double = 0.0,
    val priceChange: Double = 0.0,
    val quoteChange: Double = 0.0,
    val openPrice: Double = 0.0,
    val ceilingPrice: Double = 0.0,
    val lowestPrice: Double = 0.0,
    val averagePrice: Double = 0.0,
    val limitUp: Double = 0.0,
    val limitDown: Double = 0.0,
    val tickQty: Long = 0,
    val totalQty: Long = 0,
    val bidQty: Long = 0,
    val askQty: Long = 0,
    /** The five best bids and asks, nearest first. */
    val buyPr1: Double = 0.0,
    val buyQty1: Long = 0,
    val sellPr1: Double = 0.0,
    val sellQty1: Long = 0,
    val buyPr2: Double = 0.0,
    val buyQty2: Long = 0,
    val sellPr2: Double = 0.0,
    val sellQty2: Long = 0,
    val buyPr3: Double = 0.0,
    val buyQty3: Long = 0,
    val sellPr3: Double = 0.0,
    val sellQty3: Long = 0,
    val buyPr4: Double = 0.0,
    val buyQty4: Long = 0,
    val sellPr4: Double = 0.0,
    val sellQty4: Long = 0,
    val buyPr5: Double = 0.0,
    val buyQty5: Long = 0,
    val sellPr5: Double = 0.0,
    val sellQty5: Long = 0,
    val buyPrice: DealPrice = DealPrice.None,
    val sellPrice: DealPrice = DealPrice.None,
    val dealState: DealState = DealState.Neutral,
    val chartData: List<ChartData> = emptyList(),
    val investorChartData: List<InvestorChartData> = emptyList(),
    val groupedPriceVolumeData: List<GroupedPriceVolumeData> = emptyList()
) {
    companion object {
        /** No stock yet: the start value of the tabs' processors, which their stock filters drop. */
        @JvmField
        val EMPTY = StockInstantData(stockId = "")

        /**
         * Builds the snapshot of [stockId] from the service's answer. The last tick counts as a
         * buy at the ask (Ask) or a sale at the bid (Bid), as the deal details decide it when no
         * side is given; no tick is Neutral.
         */
        @JvmStatic
        fun from(stockId: String, response: StockInstantDataResponse): StockInstantData {
            val dealState = when {
                response.tickQty == 0L -> DealState.Neutral
                response.sellPr1 == 0.0 -> DealState.Ask
                response.buyPr1 == 0.0 -> DealState.Bid
                response.sellPr1 == response.closePrice -> DealState.Ask
                else -> DealState.Bid
            }
            return StockInstantData(
                stockId = stockId,
                isCloseMarket = response.isMarketClosed,
                marketTime = response.marketTime,
                refPrice = response.refPrice,
                prevClose = response.prevClose,
                closePrice = response.closePrice,
                priceChange = response.priceChange,
                quoteChange = response.quoteChange,
                openPrice = response.openPrice,
                ceilingPrice = response.ceilingPrice,
                lowestPrice = response.lowestPrice,
                averagePrice = response.averagePrice,
                limitUp = response.limitUp,
                limitDown = response.limitDown,
                tickQty = response.tickQty,
                totalQty = response.totalQty,
                bidQty = response.bidQty,
                askQty = response.askQty,
                buyPr1 = response.buyPr1,
                buyQty1 = response.buyQty1,
                sellPr1 = response.sellPr1,
                sellQty1 = response.sellQty1,
                buyPr2 = response.buyPr2,
                buyQty2 = response.buyQty2,
                sellPr2 = response.sellPr2,
                sellQty2 = response.sellQty2,
                buyPr3 = response.buyPr3,
                buyQty3 = response.buyQty3,
                sellPr3 = response.sellPr3,
                sellQty3 = response.sellQty3,
                buyPr4 = response.buyPr4,
                buyQty4 = response.buyQty4,
                sellPr4 = response.sellPr4,
                sellQty4 = response.sellQty4,
                buyPr5 = response.buyPr5,
                buyQty5 = response.buyQty5,
                sellPr5 = response.sellPr5,
                sellQty5 = response.sellQty5,
                buyPrice = DealPrice.Normal(response.buyPr1),
                sellPrice = DealPrice.Normal(response.sellPr1),
                dealState = dealState,
                chartData = response.chartData,
                investorChartData = response.investorChartData.orEmpty(),
                groupedPriceVolumeData = response.groupedPriceVolumeData.orEmpty()
            )
        }
    }
}
