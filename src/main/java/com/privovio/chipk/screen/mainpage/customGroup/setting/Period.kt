/*
 * Defines the two event cycle settings used to choose main-force drawables, each with an int
 * stored value and a log label. getByValue converts a stored int back into a constant.
 */
package com.privovio.chipk.screen.mainpage.customGroup.setting

/**
 * 主力 - 事件周期
 */
enum class Period(val value: Int) {
    /**
     * 1週期
     */
    ONE_PERIOD(1) {
        override fun getLogText(): String {
            return "一週期"
        }
    },

    /**
     * 3週期
     */
    THREE_PERIOD(2) {
        override fun getLogText(): String {
            return "三週期"
        }
    };

    /**
     * 取得Log紀錄文字
     *
     * @return Log紀錄文字
     */
    abstract fun getLogText(): String

    companion object {
        @JvmStatic
        fun getByValue(value: Int): Period {
            // An unmatched value, e.g. 0 or 3, returns ONE_PERIOD instead of throwing.
            return values().firstOrNull { period ->
                period.value == value
            } ?: ONE_PERIOD
        }
    }
}
