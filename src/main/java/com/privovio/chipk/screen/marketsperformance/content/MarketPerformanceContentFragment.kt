/*
 * Shows one product scope's industries as a sortable, pinnable list. The scope is kept in the
 * arguments and passed to MarketPerformanceContentViewModel. That model's state fills
 * IndustryStateAdapter and sets the sort icons on the two headers. Header taps go to the shared
 * MarketsPerformanceViewModel, whose sort strategy is observed and forwarded into the content view
 * model. Row taps open the industry dashboard with the whole list, and long presses open a dialog
 * that changes pin state through the content view model.
 */
package com.privovio.chipk.screen.marketsperformance.content

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.model.Industry
import com.privovio.chipk.screen.industry.IndustryDashboardActivity
import com.privovio.chipk.screen.marketsperformance.MarketsPerformanceViewModel

import kotlin.LazyThreadSafetyMode.NONE

import module.chipk.FlurryModule

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MarketPerformanceContentFragment :
    Fragment(R.layout.fragment_market_performance_content) {

    /**
     * Both view models come from Koin and are created on first access without locking; the shared
     * one comes from the host activity.
     */
    private val sharedViewModel: MarketsPerformanceViewModel by lazy(NONE) {
        getSharedViewModel()
    }
    private val viewModel: MarketPerformanceContentViewModel by lazy(NONE) {
        getViewModel()
    }
    private lateinit var industryStateAdapter: IndustryStateAdapter

    /**
     * This starts true and is set again on each header tap. The list scrolls to the top once,
     * after the next update carrying a real price, and the flag then goes false so later refreshes
     * keep the scroll position.
     */
    private var scrollToTop = true

    /**
     * The bundle is created up front so that setScope can store the scope even before the fragment
     * is attached.
     */
    init {
        arguments = Bundle()
    }

    /**
     * If the fragment is not yet added, only the argument is saved and onViewCreated applies it
     * later; once added, the view model is updated at once.
     */
    fun setScope(scope: ProductScope) {
        arguments?.putSerializable(ARG_SCOPE, scope)
        if (isAdded) {
            viewModel.setScope(scope)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.header_price_textView).setOnClickListener {
            sharedViewModel.nextStrategy(SortHeader.Price)
            scrollToTop = true
        }

        requireView().findViewById<TextView>(R.id.header_quote_textView).setOnClickListener {
            sharedViewModel.nextStrategy(SortHeader.QuoteChange)
            scrollToTop = true
        }

        val industriesStateRecyclerView: RecyclerView = requireView().let {
            it.findViewById(R.id.industries_state_recyclerView)
        }

        industryStateAdapter = IndustryStateAdapter(
            onItemEventListener = { itemEvent, industryState ->
                onItemEvent(itemEvent, industryState)
            }
        )

        industriesStateRecyclerView.adapter = industryStateAdapter
        industriesStateRecyclerView.addDividerItemDecoration(R.drawable.industry_state_divider)

        getScope()?.let {
            viewModel.setScope(it)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            onViewStateChanged(it)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    /**
     * Each shared state emission forwards its sort strategy to the content view model; header taps
     * reach the list only through this path.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sharedViewModel.state.observe(viewLifecycleOwner) {
            viewModel.setSortStrategy(it.sortStrategy)
        }
    }

    private fun getScope(): ProductScope? {
        return arguments?.getSerializable(ARG_SCOPE) as? ProductScope
    }

    private fun onItemEvent(itemEvent: ItemEvent, industryState: IndustryState) {
        // A detached fragment has no context, so the event is ignored.
        val context = this.context ?: return

        when (itemEvent) {
            ItemEvent.ShowDetail -> {
                logClick(industryState.industry)

                // The dashboard gets every industry in the adapter's current order plus the tapped
                // industry's index; for example, tapping the third row gives index 2. indexOf
                // yields -1 if the industry is not in the list.
                val allIndustries = industryStateAdapter.currentList.map { it.industry }
                val startIndex = allIndustries.indexOf(industryState.industry)
                startActivity(
                    IndustryDashboardActivity.createIntent(
                        context,
                        allIndustries,
                        startIndex
                    )
                )
            }
            ItemEvent.Pin -> {
                showPinDialog(context, industryState)
            }
            else -> {
            }
        }
    }

    private fun logClick(industry: Industry) {
        val productName = if (industry.isOTC) {
            "進入上櫃類股股票內頁"
        } else {
            "進入上市類股股票內頁"
        }
        // OTC industries are logged with an "OTC" prefix on their display name, so a name X
        // becomes "OTCX".
        val name = if (industry.isOTC) {
            "OTC" + industry.displayName
        } else {
            industry.displayName
        }
        FlurryModule.logClickIndustryState(productName, name)
    }

    private fun showPinDialog(context: Context, industryState: IndustryState) {
        val title = industryState.run {
            if (isPinned) {
                "移除釘選${industry.displayName}?"
            } else {
                "釘選${industry.displayName}?"
            }
        }
        val positiveButton = if (industryState.isPinned) {
            "移除釘選"
        } else {
            "釘選"
        }
        AlertDialog.Builder(context)
            .setMessage(title)
            .setPositiveButton(positiveButton) { dialog, which ->
                val to = !industryState.isPinned
                viewModel.changePinState(industryState.industry, to)
                if (to) {
                    val name = if (industryState.industry.isOTC) {
                        "OTC" + industryState.industry.displayName
                    } else {
                        industryState.industry.displayName
                    }
                    FlurryModule.logPinnedIndustry(name)
                }
            }
            .setNegativeButton(R.string.alert_dialog_cancel, null)
            .show()
    }

    private fun onViewStateChanged(viewState: MarketPerformanceContentViewState) {
        // The callback runs once the diff is applied, by which time the view may be gone.
        // Scrolling waits until some row has a non-NaN price, so an update where every price is
        // NaN leaves scrollToTop set.
        industryStateAdapter.submitList(viewState.content) {
            if (view == null) return@submitList
            if (viewState.content.any { it.price.isNaN().not() } && scrollToTop) {
                requireView().findViewById<RecyclerView>(R.id.industries_state_recyclerView).scrollToPosition(0)
                scrollToTop = false
            }
        }

        updateHeader(viewState.sortStrategy)
    }

    private fun updateHeader(sortStrategy: SortStrategy) {
        // Both headers are first reset to the normal icon, then only the active strategy's header
        // gets the icon from getDrawableResourceId.
        resetHeader()

        val textView = when (sortStrategy) {
            is SortStrategy.Price -> {
                requireView().findViewById<TextView>(R.id.header_price_textView)
            }
            is SortStrategy.QuoteChange -> {
                requireView().findViewById<TextView>(R.id.header_quote_textView)
            }
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            sortStrategy.getDrawableResourceId(),
            0
        )
    }

    private fun resetHeader() {
        requireView().findViewById<TextView>(R.id.header_price_textView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.btn_sort_normal,
                0
            )
        requireView().findViewById<TextView>(R.id.header_quote_textView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.btn_sort_normal,
                0
            )
    }

    companion object {
        private const val ARG_SCOPE = "argScope"

        /**
         * The returned fragment has no scope; setScope must be called before the view model gets
         * one.
         */
        fun newInstance(): MarketPerformanceContentFragment {
            return MarketPerformanceContentFragment()
        }
    }
}
