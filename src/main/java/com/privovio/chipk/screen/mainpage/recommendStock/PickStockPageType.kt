/*
 * Defines the pick-stock tabs. Each tab has an integer tag, used to save and restore the
 * selection, and a display title.
 */
package com.privovio.chipk.screen.mainpage.recommendStock

enum class PickStockPageType(val tag: Int, val title: String) {
    NONE(-1, ""),
    PERSONAL(5, "我的"),
    BROKER(7, "券商"),
    FOCUS(6, "即時"),
    FEATURED(4, "精選"),
    BULL(1, "多方"),
    BEAR(2, "空方"),
    LEADER_BOARD(3, "排行");

    companion object {

        /**
         * Returns the first entry whose tag matches; an unmatched tag such as 0 yields NONE.
         */
        @JvmStatic
        fun getByTag(tag: Int): PickStockPageType =
            enumValues<PickStockPageType>().firstOrNull { it.tag == tag } ?: NONE

        /**
         * 回傳官方選股的頁籤
         */
        @JvmStatic
        fun getOfficialPageTabs(): List<PickStockPageType> =
            listOf(FOCUS, FEATURED, BULL, BEAR, LEADER_BOARD)
    }
}
