package com.privovio.chipk.screen.search.searchresultlist

/**
 * 搜尋結果清單內元件觸發的事件代號
 *
 */
enum class SearchResultEvent {

    /**
     * 選取標的
     */
    SELECT,

    /**
     * 新增標的
     */
    ADD
}
