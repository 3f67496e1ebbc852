package com.privovio.chipk.screen.mainpage.recommendStock.official

/**
 * 篩選條件
 *
 * @property description 呈現的中文說明
 */
enum class FilterCondition(val value: Int, val description: String) {
    /**
     * 無
     */
    None(1, "不篩選 ，顯示全部"),

    /**
     * 漲幅大於5%
     */
    PriceChangedGreaterThanFivePercent(2, "漲幅大於5%"),

    /**
     * 漲幅大於3%
     */
    PriceChangedGreaterThanThreePercent(3, "漲幅大於3%"),

    /**
     * 跌幅大於3%
     */
    PriceChangedLesserThanNegativeThreePercent(4, "跌幅大於3%"),

    /**
     * 跌幅大於5%
     */
    PriceChangedLesserThanNegativeFivePercent(5, "跌幅大於5%");

    /**
     * The stored int is the value field, not the ordinal, so entries can be reordered but values
     * must stay unique and unchanged. Unknown or missing values fall back to None.
     */
    companion object {
        /**
         * 將存放於 SharedPreferencesManager 內的 int 反轉為對應的物件，找不到時回傳 None
         */
        fun fromInt(value: Int): FilterCondition = values().firstOrNull { it.value == value } ?: None

        /**
         * 給 Java 方便取得各個 Enum 可協助使用
         */
        @JvmStatic
        fun availableOptions(): List<FilterCondition> = values().toList()

        /**
         * Java 調用取得此 Enum 的說明字串
         */
        @JvmStatic
        fun descriptions(): Array<String> {
            // The array order matches declaration order, so an index picked from this list maps
            // back through availableOptions().
            return availableOptions().map { it.description }.toTypedArray()
        }
    }
}
