/*
 * Stock search screen: typed text is trimmed and passed to SearchViewModel, and its state LiveData
 * is split into four distinct-until-changed streams that feed the popular-stock and result
 * adapters, the result title text and which sections are shown. A SearchEventType read from the
 * launching intent decides what a tap does. Normal opens the stock detail screen on its Realtime
 * tab. AddToCustomGroup opens the add-to-group dialog with the event it carries. PriceMonitor
 * hands the chosen stock id and name back as an OK result and finishes. The adapters are lazy, so
 * the first bind in onCreate builds them before observeViewModelState subscribes.
 */
package com.privovio.chipk.screen.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.hideKeyboard
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent
import com.privovio.chipk.screen.dialog.addstock.AddStockInCustomGroupDialogActivity
import com.privovio.chipk.screen.search.popularstocklist.PopularStockAdapter
import com.privovio.chipk.screen.search.searchresultlist.SearchResultAdapter
import com.privovio.chipk.screen.search.searchresultlist.SearchResultEvent
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.google.android.flexbox.FlexboxLayoutManager
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.components.TextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : AppCompatActivity(R.layout.activity_search) {

    companion object {
        /**
         * The launch-type key stays private to this class, while the two result keys are public so
         * the caller of a PriceMonitor search can read the returned extras.
         */
        private const val SEARCH_EVENT_TYPE = "searchEventType"

        const val RESULT_STOCK_ID = "resultStockId"
        const val RESULT_STOCK_NAME = "resultStockName"

        /**
         * JvmOverloads also gives Java callers a two-argument form that defaults to Normal; the
         * type is read back through getParcelableExtra in searchEventType.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            searchEventType: SearchEventType = SearchEventType.Normal
        ): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(SEARCH_EVENT_TYPE, searchEventType)
            return intent
        }
    }

    private val viewModel by viewModel<SearchViewModel>()

    private val searchEventType: SearchEventType by lazy {
        // A missing extra, or an intent that never carried one, falls back to Normal, so callers
        // that skip the type get the plain search behaviour. The type argument is named: inferred
        // from the fallback it would be Normal, and any other case read back would fail its cast.
        intent?.getParcelableExtra<SearchEventType>(SEARCH_EVENT_TYPE) ?: SearchEventType.Normal
    }

    /**
     * In PriceMonitor mode a popular stock is returned to the caller. Every other mode logs the
     * pick and opens the detail screen, but the popular list is hidden in AddToCustomGroup mode by
     * the visibility observer, so in practice this branch serves Normal.
     */
    private val popularStockAdapter: PopularStockAdapter by lazy {
        PopularStockAdapter {
            when (searchEventType) {
                SearchEventType.PriceMonitor -> {
                    setStockInfoResult(it.stockId, it.stockName)
                    finish()
                }
                else -> {
                    FirebaseEvent.SearchStock.ChoosePopularStock(it.stockId).logEvent()
                    val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                        this,
                        it.stockId,
                        it.stockName,
                        SubPageTab.Realtime // 查詢進來永遠是即時與籌碼
                    )
                    startActivity(intent)
                }
            }
        }
    }

    private val searchResultAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter { event, searchResult ->
            when (event) {
                // Any SearchResultEvent other than SELECT and ADD reaches the empty else branch
                // and does nothing.
                SearchResultEvent.SELECT -> {
                    when (searchEventType) {
                        // Only Normal mode logs the pick and writes it to the cached search
                        // history; the other two modes leave the history unchanged.
                        SearchEventType.Normal -> {
                            // The same list shows both live matches and stored history, and the
                            // title-layout flag is what tells the two apart for logging.
                            if (viewModel.state.value?.isShowSearchResultTitleLayout == true) {
                                //點搜尋的結果清單
                                FirebaseEvent.SearchStock.ChooseSearchResultStock(searchResult.stockId)
                                    .logEvent()
                            } else {
                                //點歷史紀錄
                                FirebaseEvent.SearchStock.ChooseHistoricalStock().logEvent()
                            }
                            // 快取最後一次查詢
                            SharedPreferencesManager.getInstance()
                                .setSearchingStocks(searchResult)

                            val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                                this,
                                searchResult.stockId,
                                searchResult.stockName,
                                SubPageTab.Realtime
                            )
                            startActivity(intent)
                        }
                        is SearchEventType.AddToCustomGroup -> {
                            // The cast is needed because searchEventType is a lazily delegated
                            // property, which Kotlin cannot smart-cast after the is check.
                            val intent = AddStockInCustomGroupDialogActivity.createIntent(
                                context = this,
                                event = (searchEventType as SearchEventType.AddToCustomGroup).addStockEvent,
                                stockId = searchResult.stockId,
                                stockName = searchResult.stockName
                            )
                            // Unlike PriceMonitor, this mode does not finish, so the search screen
                            // stays underneath the dialog.
                            startActivity(intent)
                        }
                        SearchEventType.PriceMonitor -> {
                            setStockInfoResult(searchResult.stockId, searchResult.stockName)
                            finish()
                        }
                    }

                }
                // For ADD, Normal mode always uses AddStockEvent.NORMAL, AddToCustomGroup forwards
                // the event it was launched with, and PriceMonitor treats ADD exactly like SELECT.
                SearchResultEvent.ADD -> {
                    when (searchEventType) {
                        SearchEventType.Normal -> {
                            val intent =
                                AddStockInCustomGroupDialogActivity.createIntent(
                                    this,
                                    AddStockEvent.NORMAL,
                                    searchResult.stockId,
                                    searchResult.stockName
                                )
                            startActivity(intent)
                        }
                        is SearchEventType.AddToCustomGroup -> {
                            val intent = AddStockInCustomGroupDialogActivity.createIntent(
                                context = this,
                                event = (searchEventType as SearchEventType.AddToCustomGroup).addStockEvent,
                                stockId = searchResult.stockId,
                                stockName = searchResult.stockName
                            )
                            startActivity(intent)
                        }
                        SearchEventType.PriceMonitor -> {
                            setStockInfoResult(searchResult.stockId, searchResult.stockName)
                            // The result is stored by setStockInfoResult before finish so that it
                            // is delivered to the caller.
                            finish()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.back_imageButton).setOnClickListener {
            finish()
        }
        //熱門清單
        findViewById<RecyclerView>(R.id.popular_stock_recyclerView).apply {
            // A flexbox layout wraps the popular stock items into rows instead of a single column.
            val layoutManager = FlexboxLayoutManager(this@SearchActivity)
            setLayoutManager(layoutManager)
            adapter = popularStockAdapter
        }
        //顯示搜尋結果 ＆ 搜尋歷史
        findViewById<RecyclerView>(R.id.result_recyclerView).apply {
            addDividerItemDecoration(R.drawable.searching_divider)
            // The keyboard is hidden on any touch of the result list. Returning false leaves the
            // event unconsumed, so scrolling and item clicks still work.
            setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
            adapter = searchResultAdapter
        }

        //輸入欄位
        findViewById<EditText>(R.id.search_editText).apply {
            addTextChangedListener(object : TextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Surrounding spaces are dropped before the query, so " 2330 " searches for
                    // "2330".
                    val searchKey = s.toString().trim()
                    viewModel.getSearchResultItems(searchKey)
                }
            })

            // Pressing the keyboard's search key opens the first entry of the current results.
            // This path always opens the detail screen and writes history, whatever
            // searchEventType is.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard()
                    //選取結果catch第一筆做搜尋
                    val searchResults = viewModel.state.value?.searchResultItems
                    if (searchResults.isNullOrEmpty()) {
                        // With no results, returning false leaves the action to the default editor
                        // handling.
                        return@setOnEditorActionListener false
                    }
                    // This re-reads the same state value that was checked just above for null and
                    // empty.
                    val searchingItem = viewModel.state.value!!.searchResultItems.first()
                    // 快取最後一次查詢
                    SharedPreferencesManager.getInstance().setSearchingStocks(searchingItem)

                    val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                        this@SearchActivity,
                        searchingItem.stockId,
                        searchingItem.stockName,
                        SubPageTab.Realtime
                    )
                    startActivity(intent)
                }
                false
            }
        }
        //清空搜尋紀錄
        findViewById<TextView>(R.id.clear_historical_stock_textView).setOnClickListener {
            // Clearing calls resetSearchResults; the lists and visibility then update through the
            // state observers.
            viewModel.resetSearchResults()
        }

        observeViewModelState()
    }

    private fun observeViewModelState() {
        // Each field is mapped and passed through distinctUntilChanged, so a state change in one
        // field does not resubmit the other list or rewrite views that are already correct.
        viewModel.state.map { it.popularStockItems }.distinctUntilChanged()
            .observe(this, Observer {
                popularStockAdapter.submitList(it)

            })

        viewModel.state.map { it.searchResultHint }.distinctUntilChanged()
            .observe(this, Observer {
                findViewById<TextView>(R.id.result_title_textView).text = it
            })

        viewModel.state.map { it.isShowSearchResultTitleLayout }.distinctUntilChanged()
            .observe(this, Observer {
                // The popular section shows only when the result title is hidden and the mode is
                // not AddToCustomGroup. For example, in Normal mode with the flag false, popular
                // stocks show and the result title is hidden. When the flag is true, the result
                // title shows and the popular stocks are hidden.
                val isShowPopularStock =
                    !it && searchEventType !is SearchEventType.AddToCustomGroup
                findViewById<ConstraintLayout>(R.id.popular_stock_title_constraintLayout).visibility =
                    if (isShowPopularStock) View.VISIBLE else View.GONE
                findViewById<RecyclerView>(R.id.popular_stock_recyclerView).visibility =
                    if (isShowPopularStock) View.VISIBLE else View.GONE
                findViewById<ConstraintLayout>(R.id.result_title_constraintLayout).visibility =
                    if (it) View.VISIBLE else View.GONE
            })

        viewModel.state.map { it.searchResultItems }.distinctUntilChanged().observe(this, Observer {
            searchResultAdapter.submitList(it)
        })
    }

    /**
     * This only stores RESULT_OK and the id and name extras; each caller finishes the activity
     * itself right afterwards.
     */
    private fun setStockInfoResult(stockId: String, stockName: String) {
        val data = Intent()
        data.putExtra(RESULT_STOCK_ID, stockId)
        data.putExtra(RESULT_STOCK_NAME, stockName)
        setResult(RESULT_OK, data)
    }

}
