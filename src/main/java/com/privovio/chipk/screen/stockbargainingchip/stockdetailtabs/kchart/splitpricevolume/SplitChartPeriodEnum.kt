/*
 * Maps each chart period tag to a fixed index and tick count, with a lookup by tag that falls back
 * to the first period.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.splitpricevolume

enum class SplitChartPeriodEnum(val tag: String, val index: Int, val tickCount: Int) {

    PERIOD_0("oneMonth", 0, 20),
    PERIOD_1("threeMonth", 1, 60),
    PERIOD_2("halfYear", 2, 120),
    PERIOD_3("oneYear", 3, 240);

    companion object {
        /**
         * 使用tag獲取對應的列舉
         */
        fun getSplitChartByTag(tag: String): SplitChartPeriodEnum {
            // An unknown tag does not throw: "twoYear" matches no entry, so PERIOD_0 comes back
            // with 20 ticks.
            return SplitChartPeriodEnum.values().find { splitChart -> splitChart.tag == tag }
                ?: PERIOD_0
        }
    }
}
