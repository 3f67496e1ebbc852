/*
 * Decides who controls trading from the major investors' share and the latest chart point. A share
 * above 0.6 or below 0.4 decides the result directly. Shares from 0.4 to 0.6 fall back to the
 * signs of the large and small total quantities.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor

import com.privovio.mobilebackend.chipk.variable.InvestorChartData

enum class InvestorStatus {
    MAJOR_INVESTOR_CONTROLLING,//大戶控盤中
    RETAIL_INVESTOR_CONTROLLING,//散戶控盤中
    BOTH_BUYING,//大戶進場，散戶跟單
    BOTH_SELLING,//大戶出場，散戶接手
    EVENLY_CONTROLLING,//籌碼不集中
    NO_TRADE;//尚無交易

    companion object {
        fun getInvestorStatus(
            majorPercentage: Float,
            lastChartData: InvestorChartData?
        ): InvestorStatus {
            // This check comes first because NaN compares false with both bounds and would
            // otherwise drop into the middle band.
            return if (majorPercentage.isNaN() || lastChartData == null) {
                NO_TRADE
            } else if (majorPercentage > 0.6) {
                MAJOR_INVESTOR_CONTROLLING
            } else if (majorPercentage < 0.4) {
                RETAIL_INVESTOR_CONTROLLING
            } else {
                // For example, a share of 0.5 with largeTotalQty 10 and smallTotalQty 3 gives
                // BOTH_BUYING. Mixed signs or any zero give EVENLY_CONTROLLING.
                if (lastChartData.largeTotalQty > 0 && lastChartData.smallTotalQty > 0) {
                    BOTH_BUYING
                } else if (lastChartData.largeTotalQty < 0 && lastChartData.smallTotalQty < 0) {
                    BOTH_SELLING
                } else {
                    EVENLY_CONTROLLING
                }
            }
        }
    }
}
