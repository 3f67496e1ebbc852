/*
 * A tab that shows composite statistics for a market chosen from the current product. A product
 * change is mapped to a Market, which is stored in the fragment arguments. The market is forwarded
 * to the view model only once the fragment is added; otherwise onViewCreated passes on the stored
 * value. The observed view state drives the loading bar, an empty-data message, error toasts and
 * the list adapter.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.tab.ProductStateChangedListener
import module.WorkingState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CompositeChangeFragment : Fragment(R.layout.fragment_composite_change), ProductStateChangedListener {

    companion object {
        private const val ARG_MARKET = "argMarket"

        private const val TWSE_INDEX = "TWA00"
        private const val TPEX_INDEX = "TWC00"

        fun newInstance(): CompositeChangeFragment {
            return CompositeChangeFragment()
        }
    }

    init {
        // An empty Bundle exists from construction, so setMarket can store a market before the
        // fragment is attached.
        this.arguments = Bundle()
    }

    /**
     * The view model is created lazily on first access, receiving whatever market is stored at
     * that moment.
     */
    private val viewModel: CompositeChangeViewModel by viewModel { parametersOf(market) }

    private lateinit var adapter: CompositeStatAdapter

    /**
     * A missing or unreadable argument falls back to Market.Unknown.
     */
    private val market get() = arguments?.getSerializable(ARG_MARKET) as? Market ?: Market.Unknown

    fun setMarket(market: Market) {
        arguments?.putSerializable(ARG_MARKET, market)

        // Before the fragment is added, the market is only stored, and onViewCreated forwards it
        // later.
        if (isAdded) {
            viewModel.setMarket(market)
        }
    }

    override fun onProductChanged(productId: String, productName: String) {
        // Only these two product ids select a market; any other id gives Market.Unknown.
        val newMarket = when (productId) {
            TWSE_INDEX -> Market.TaiwanStockExchangeIndustries
            TPEX_INDEX -> Market.TaipeiExchangeIndustries
            else -> Market.Unknown
        }

        setMarket(newMarket)
    }

    override fun onInstantDataChanged(instantData: ProductInstantData) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before subscribeViewState, because the observer submits to it.
        adapter = CompositeStatAdapter()
        requireView().findViewById<RecyclerView>(R.id.table_recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.table_recyclerView).addDividerItemDecoration(R.drawable.table_divider)

        viewModel.setMarket(market)

        subscribeViewState()
    }

    private fun subscribeViewState() {
        viewModel.state.observe(viewLifecycleOwner, Observer {
            val isLoading = it.workingState == WorkingState.Loading
            requireView().findViewById<ProgressBar>(R.id.loading_progressBar).visibility = if (isLoading) View.VISIBLE else View.GONE

            val isFinished = it.workingState == WorkingState.Finished
            // The no-data message is shown on Finished, while the content is still submitted to
            // the adapter.
            requireView().findViewById<TextView>(R.id.no_data_textView).visibility = if (isFinished) View.VISIBLE else View.GONE

            // A toast appears on every emission whose state is an Error with a non-empty message.
            val errorMessage = (it.workingState as? WorkingState.Error)?.whatHappened ?: ""
            if (errorMessage.isNotEmpty()) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }

            adapter.submitList(it.content)
        })
    }
}
