/*
 * Shows the stocks of one index as a sortable list and opens a stock's detail screen when an item
 * is tapped. The index key lives in the fragment arguments, so setIndex can be called before the
 * fragment is attached. Header taps go to the shared view model. Its sort state is then passed to
 * this fragment's view model, whose view state fills the adapter and sets the header icons. The
 * scrollToTop flag links header taps and sort changes to the next list that has prices.
 */
package com.privovio.chipk.screen.industry.index

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class IndexCompositeFragment : Fragment(R.layout.fragment_index_composite) {
    companion object {
        private const val ARG_INDEX_KEY = "argIndexKey"

        fun newInstance(): IndexCompositeFragment {
            return IndexCompositeFragment()
        }
    }

    /**
     * A Bundle exists from construction so setIndex always has somewhere to store the key, even
     * before the fragment is added.
     */
    init {
        arguments = Bundle()
    }

    private val viewModel: IndexCompositeViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by sharedViewModel()
    private lateinit var stockStateAdapter: StockStateAdapter
    private val commKey: String
        get() = arguments?.getString(ARG_INDEX_KEY) ?: ""

    /**下次有報價資料時是否要 scroll to top*/
    private var scrollToTop: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each header tap arms scrollToTop and asks the shared view model for the next strategy of
        // that header. The new sort comes back through the sharedViewModel.state observer, not
        // directly.
        view.findViewById<TextView>(R.id.stockid_header_textView).setOnClickListener {
            scrollToTop = true
            sharedViewModel.nextStrategy(SortHeader.SotckId)
        }
        view.findViewById<TextView>(R.id.price_header_textView).setOnClickListener {
            scrollToTop = true
            sharedViewModel.nextStrategy(SortHeader.Price)
        }
        view.findViewById<TextView>(R.id.price_changed_header_textView).setOnClickListener {
            scrollToTop = true
            sharedViewModel.nextStrategy(SortHeader.QuoteChange)
        }
        stockStateAdapter = StockStateAdapter { itemEvent: ItemEvent, stockState: StockState ->
            onItemEvent(itemEvent, stockState)
        }
        view.findViewById<RecyclerView>(R.id.composite_recyclerView).apply {
            addDividerItemDecoration(
                drawableRes = R.drawable.industry_state_divider
            )
            adapter = stockStateAdapter
        }
        // Pushes the stored key on every view creation, so a key set while detached still reaches
        // the view model.
        viewModel.setIndex(commKey)
        viewModel.state.observe(viewLifecycleOwner, Observer(::onViewStateChanged))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so viewLifecycleOwner is available here. Every sort state
        // change also re-arms scrollToTop.
        sharedViewModel.state.observe(viewLifecycleOwner, Observer {
            scrollToTop = true
            viewModel.setSortStrategy(it)
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    /**
     * The view model is paused before super.onPause and resumed after super.onResume, so it only
     * works while the fragment is resumed.
     */
    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    /**
     * Stores the key for later view creations and forwards it immediately only when the fragment
     * is added.
     */
    fun setIndex(commKey: String) {
        arguments?.putString(ARG_INDEX_KEY, commKey)
        if (isAdded) {
            viewModel.setIndex(commKey)
        }
    }

    private fun onItemEvent(itemEvent: ItemEvent, stockState: StockState) {
        // Ignores item events once the fragment has no context.
        val context = this@IndexCompositeFragment.context ?: return
        when (itemEvent) {
            ItemEvent.ViewDetail -> {
                val currentList = stockStateAdapter.currentList
                val identitys = currentList.map { it.stockId }
                val names = currentList.map { it.stockName }
                // The detail screen gets the whole visible list and the tapped stock's index in
                // it, so its order follows the current sort. The index is -1 if the stock is not
                // in currentList.
                val position = identitys.indexOf(stockState.stockId)
                FlurryModule.logEnterStockFromIndexComposite(stockState.stockId)
                val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                    context,
                    identitys,
                    names,
                    position,
                    SubPageTab.Realtime
                )
                startActivity(intent)
            }
        }
    }

    private fun onViewStateChanged(viewState: IndexCompositeViewState) {
        // The commit callback runs after diffing finishes, by which time the view may already be
        // destroyed.
        stockStateAdapter.submitList(viewState.stockStates) {
            if (view == null) return@submitList
            //第一次進來要先scroll to top
            val hasPriceValue = viewState.stockStates.any { stateStates ->
                stateStates.price.isNaN() == false
            }
            if (hasPriceValue && scrollToTop) {
                scrollToTop = false
                requireView().findViewById<RecyclerView>(R.id.composite_recyclerView).scrollToPosition(
                    0
                )
            }
        }
        updateHeader(viewState.sortStrategy)
    }

    /**
     * Every header is reset to the normal icon first, so only the header of the active strategy
     * shows that strategy's drawable.
     */
    private fun updateHeader(sortStrategy: SortStrategy) {
        resetHeaders()
        val drawableResourceId = sortStrategy.getDrawableResourceId()
        // Exhaustive over the three strategy types, each mapped to its header TextView.
        val selectedTextView = when (sortStrategy) {
            is SortStrategy.StockId -> requireView().findViewById<TextView>(R.id.stockid_header_textView)
            is SortStrategy.Price -> requireView().findViewById<TextView>(R.id.price_header_textView)
            is SortStrategy.QuoteChange -> requireView().findViewById(R.id.price_changed_header_textView)
        }
        selectedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            drawableResourceId,
            0
        )
    }

    /**
     * Sets the end drawable of all three headers to btn_sort_normal.
     */
    private fun resetHeaders() {
        listOf(
            requireView().findViewById<TextView>(R.id.stockid_header_textView),
            requireView().findViewById<TextView>(R.id.price_header_textView),
            requireView().findViewById<TextView>(R.id.price_changed_header_textView)
        ).onEach {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.btn_sort_normal,
                0
            )
        }
    }

}
