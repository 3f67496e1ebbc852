/*
 * Shows the rise and fall statistics from QuoteStatisticViewModel: a list of buckets, three bars
 * sized by the growing, keeping and falling counts, and count labels. onViewCreated first wires
 * the refresh button, then creates the adapter, then observes the state, so the adapter exists
 * before the first state arrives. Each new QuoteStatisticViewState redraws the whole screen from
 * that one object.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.updateConstraintSet
import module.WorkingState
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuoteStatisticFragment : Fragment(R.layout.quote_statistic_fragment) {

    companion object {
        fun newInstance(): QuoteStatisticFragment {
            return QuoteStatisticFragment()
        }
    }

    /**
     * Assigned in onViewCreated before the observer is registered, and onViewStateChanged depends
     * on that order.
     */
    private lateinit var quoteStatisticAdapter: QuoteStatisticAdapter

    /**
     * Koin supplies it, scoped to this fragment.
     */
    private val viewModel: QuoteStatisticViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.refresh_button_textView).setOnClickListener {
            viewModel.reload()
        }
        quoteStatisticAdapter = QuoteStatisticAdapter()
        requireView().findViewById<RecyclerView>(R.id.quote_statistic_recyclerView).apply {
            adapter = quoteStatisticAdapter
        }
        // viewLifecycleOwner ties the observer to the view's lifecycle, so updates stop once the
        // view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onViewStateChanged(it)
        })
    }

    private fun onViewStateChanged(viewState: QuoteStatisticViewState) {
        // An error state shows error_layout and hides the statistics layout, but the list and bars
        // below are still updated.
        val isError = viewState.workingState is WorkingState.Error
        requireView().findViewById<View>(R.id.error_layout).isVisible = isError

        requireView().findViewById<ConstraintLayout>(R.id.root_quote_statistic_constraintLayout).isVisible = !isError

        quoteStatisticAdapter.submitList(viewState.quoteStatistic)
        // The horizontal weights share the width in proportion to the counts. For example, counts
        // of 600, 100 and 300 give the bars 60%, 10% and 30%.
        requireView().findViewById<ConstraintLayout>(R.id.root_quote_statistic_constraintLayout).updateConstraintSet {
            setHorizontalWeight(requireView().findViewById<View>(R.id.growing_bar_view).id, viewState.growingCount.toFloat())
            setHorizontalWeight(requireView().findViewById<View>(R.id.keeping_bar_view).id, viewState.keepingCount.toFloat())
            setHorizontalWeight(requireView().findViewById<View>(R.id.falling_bar_view).id, viewState.fallingCount.toFloat())
        }

        // keepingCount only sets a bar weight; no label shows it here.
        requireView().findViewById<TextView>(R.id.growing_count_textView).text = viewState.growingCount.toString()

        requireView().findViewById<TextView>(R.id.falling_count_textView).text = viewState.fallingCount.toString()
    }
}
