/*
 * Enumerates four major-trader holding thresholds, 400 to 1000 in steps of 200, each exposed as an
 * Int.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

enum class MajorTraderHoldingNum(val majorTraderHoldingNum: Int) {
    MAJOR_TRADER_HOLDING_NUM_400(400),
    MAJOR_TRADER_HOLDING_NUM_600(600),
    MAJOR_TRADER_HOLDING_NUM_800(800),
    MAJOR_TRADER_HOLDING_NUM_1000(1000)
}
