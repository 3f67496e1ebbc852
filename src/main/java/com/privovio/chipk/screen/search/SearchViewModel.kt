/*
 * Backs the stock search screen with one immutable SearchViewState kept in LiveData and replaced
 * by a copy on each change. On creation it loads popular stocks once and starts one long-lived
 * pipeline that turns typed text into search results. Callers push text through
 * getSearchResultItems. The pipeline debounces it, runs the server search, and publishes the
 * title, the title-row visibility and the items on the main thread.
 */
package com.privovio.chipk.screen.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.rx.RxViewModel
import com.privovio.chipk.screen.search.popularstocklist.PopularStockItem
import com.privovio.chipk.screen.search.searchresultlist.SearchResultItem
import com.privovio.mobilebackend.chipk.ChipKService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import module.SharedPreferencesManager
import module.usecase.popularstocks.PopularStocksUseCase
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val popularStocksUseCase: PopularStocksUseCase
) : RxViewModel() {

    /**
     * Receives raw query text and stays open for the ViewModel's whole life, so one subscription
     * serves every query.
     */
    private val searchResultSubject: PublishSubject<String> by lazy {
        PublishSubject.create()
    }

    private val _state: MutableLiveData<SearchViewState> by lazy {
        MutableLiveData(
            SearchViewState()
        )
    }
    /**
     * The non-null assertion holds because the LiveData starts with a default state and is only
     * ever set to copies of it.
     */
    private val currentState: SearchViewState
        get() = _state.value!!

    val state: LiveData<SearchViewState>
        get() = _state

    /**
     * Both subscriptions start here, so results may arrive before the screen observes; LiveData
     * then delivers only the latest state.
     */
    init {
        setPopularStocks()
        setSearchResults()
    }

    private fun setPopularStocks() {
        rxLaunch {
            // Requests six popular stocks and keeps only their id and name for the list.
            popularStocksUseCase(6)
                .map { details -> details.map { PopularStockItem(it.stockId, it.stockName) } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { stockDetails ->
                        _state.value = currentState.copy(
                            popularStockItems = stockDetails
                        )
                    }
                )
        }
    }

    private fun setSearchResults() {
        rxLaunch {
            searchResultSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .switchMapSingle { query ->
                    Single.fromCallable {
                        ChipKService.searchStock(SharedPreferencesManager.getInstance().chipKServerTemplate, query)
                            .map { details -> SearchResultItem(details.stockId, details.stockName) }
                    }.map { details -> Pair(query, details) }
                        .onErrorReturnItem(Pair(query, listOf()))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { (query, searchResultItems) ->
                        val searchResultTitle: String
                        val isBottomLayoutVisible: Boolean
                        val searchResultItemList: List<SearchResultItem>
                        if (query != "") {
                            // The title differs depending on whether the search returned any
                            // items.
                            searchResultTitle = if (searchResultItems.isEmpty()) {
                                "查無 $query 的搜尋結果"
                            } else {
                                "$query 的搜尋結果"
                            }
                            isBottomLayoutVisible = true
                            searchResultItemList = searchResultItems
                        } else {
                            searchResultTitle = ""
                            isBottomLayoutVisible = false
                            searchResultItemList = SharedPreferencesManager.getInstance().searchingStocks
                        }
                        _state.value = currentState.copy(
                            searchResultItems = searchResultItemList,
                            isShowSearchResultTitleLayout = isBottomLayoutVisible,
                            searchResultHint = searchResultTitle
                        )
                    }
                )
        }
    }

    /**
     * Returns nothing useful; results arrive later through state.
     */
    fun getSearchResultItems(inputQuery: String) = searchResultSubject.onNext(inputQuery)

    /**
     * Clears both the saved list and the shown items, but leaves the hint and title-row visibility
     * unchanged.
     */
    fun resetSearchResults() {
        SharedPreferencesManager.getInstance().resetSearchingStocks()
        _state.value = currentState.copy(
            searchResultItems = emptyList()
        )
    }
}
