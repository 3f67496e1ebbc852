/*
 * Enumerates the retail-trader holding thresholds 100, 200, 400 and 600, whose gaps are uneven, so
 * values can't be derived from ordinal.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

enum class RetailTraderHoldingNum(val retailTraderHoldingNum: Int) {
    RETAIL_TRADER_HOLDING_NUM_100(100),
    RETAIL_TRADER_HOLDING_NUM_200(200),
    RETAIL_TRADER_HOLDING_NUM_400(400),
    RETAIL_TRADER_HOLDING_NUM_600(600),
}
