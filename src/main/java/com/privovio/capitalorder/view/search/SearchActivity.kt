/*
 * Runs a stock search when the keyboard's search action is pressed and lists the matches that
 * SearchViewModel publishes. A tap on a row finishes the activity, returning that stock as an OK
 * result built by OrderFragment.createRequestIntent.
 */
package com.privovio.capitalorder.view.search

import android.app.Activity
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.utils.hideKeyboard
import com.privovio.capitalorder.view.order.main.OrderFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Finds a stock to order by id or name; the stock tapped goes back to the order screen as its
 * result.
 */
class SearchActivity : AppCompatActivity() {

    private val viewModel: SearchViewModel by viewModel()

    /**
     * Created together with the activity, so onItemClick is set before any row is bound.
     */
    private val searchAdapter = SearchAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_activity_search)
        findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = searchAdapter
        }
        searchAdapter.onItemClick = { item ->
            setResult(Activity.RESULT_OK, OrderFragment.createRequestIntent(Stock(item.id, item.name)))
            finish()
        }
        findViewById<EditText>(R.id.search_editText).setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            val key = view.text.toString().trim()
            // A blank query is consumed (true is returned) without searching; otherwise the
            // keyboard is hidden before the search starts.
            if (key.isNotEmpty()) {
                hideKeyboard()
                viewModel.searchStock(key)
            }
            true
        }
        viewModel.stocks.observe(this, Observer {
            // An empty result is still submitted, which clears the rows left from the previous
            // search.
            if (it.isEmpty()) Toast.makeText(this, R.string.order_stock_search_empty, Toast.LENGTH_SHORT).show()
            searchAdapter.submitList(it)
        })
        viewModel.networkError.observe(this, Observer {
            Toast.makeText(this, R.string.order_network_error, Toast.LENGTH_SHORT).show()
        })
    }
}
