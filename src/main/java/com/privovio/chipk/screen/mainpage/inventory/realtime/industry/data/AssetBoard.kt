/*
 * Holds the inventory board's summary: total market value, inventory ratio and profit stay null
 * when absent, the lot count defaults to zero, and chart slices default to an empty list.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data

import com.privovio.chipk.R

data class AssetBoard(
    /**
     * 總市值(元)
     */
    val marketValue: Double? = null,
    /**
     * 庫存佔比
     */
    val ratio: Double? = null,
    /**
     * 張數
     */
    val quantity: Int = 0,
    /**
     * 獲利金額
     */
    val profit: Double? = null,
    /**
     * 指數編製分類資料
     */
    val chartData: List<ChartData> = listOf()
) {
    /**
     * One chart slice, holding a classification ID, the stock IDs grouped under it, their market
     * value and a color Int.
     */
    data class ChartData(
        /**
         * 指數編製分類ID
         */
        val indexCompilationClassificationId: String,
        /**
         * 股票ID
         */
        val stockIds: List<String>,
        /**
         * 市值
         */
        val marketValue: Double,
        /**
         * 圖表顏色
         */
        val color: Int
    ) {
        companion object {
            /**
             * A getter rather than a stored value, so each access builds a new list of ten color
             * resources in a fixed order.
             */
            val colors: List<Int>
                get() = listOf(
                    R.color.color_2c535f,
                    R.color.color_799cac,
                    R.color.color_368ebb,
                    R.color.color_3bcd81,
                    R.color.color_9ddb02,
                    R.color.color_ce7a32,
                    R.color.color_ffaa1b,
                    R.color.color_f44f20,
                    R.color.color_b5022b,
                    R.color.color_740153
                )
        }
    }
}
