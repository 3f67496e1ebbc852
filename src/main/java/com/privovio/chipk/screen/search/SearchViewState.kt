/*
 * Holds the search screen's immutable state: the popular stock list, plus the search-result title
 * visibility, hint text and result list.
 */
package com.privovio.chipk.screen.search

import com.privovio.chipk.screen.search.popularstocklist.PopularStockItem
import com.privovio.chipk.screen.search.searchresultlist.SearchResultItem
import module.SharedPreferencesManager

/**
 * Building it without searchResultItems reads the saved searching stocks from
 * SharedPreferencesManager, while copy() keeps the current list instead of reading again.
 */
data class SearchViewState(
    //熱門股
    val popularStockItems: List<PopularStockItem> = emptyList(),

    //搜尋結果
    val isShowSearchResultTitleLayout: Boolean = false,
    val searchResultHint: String = "",
    val searchResultItems: List<SearchResultItem> = SharedPreferencesManager.getInstance().getSearchingStocks(),
)
