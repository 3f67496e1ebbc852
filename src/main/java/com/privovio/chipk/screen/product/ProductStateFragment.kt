/*
 * Hosts a product summary and a chart as child fragments and feeds both from one view model's
 * state. The product key and name are kept in the arguments bundle, so setProduct can be called
 * before the view exists. Once the view is created, a stored non-empty key is passed to the view
 * model. Each emitted state is compared with the previous one so the children get only the parts
 * that changed.
 */
package com.privovio.chipk.screen.product

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.screen.product.chart.ProductChartFragment
import com.privovio.chipk.screen.product.summary.ProductSummaryFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductStateFragment : Fragment(R.layout.fragment_product_state) {
    private val viewModel: ProductStateViewModel by viewModel()

    /**
     * Falls back to an empty string when no key is stored, and an empty key skips the view model
     * call in onViewCreated.
     */
    private val commKey: String
        get() = arguments?.getString(ARG_PRODUCT_KEY) ?: ""
    private val commName: String
        get() = arguments?.getString(ARG_PRODUCT_NAME) ?: ""

    /**
     * Null until the first emission, which makes onViewStateChanged push both parts in full.
     */
    private var currentState: ProductViewState? = null

    private lateinit var summaryFragment: ProductSummaryFragment
    private lateinit var chartFragment: ProductChartFragment

    init {
        // Gives setProduct a bundle to write into from construction on.
        arguments = Bundle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        summaryFragment = ProductSummaryFragment.newInstance()
        chartFragment = ProductChartFragment.newInstance()

        // Both children are placed before observing, since onViewStateChanged uses the lateinit
        // fields set above.
        childFragmentManager.beginTransaction().apply {
            replace(requireView().findViewById<FrameLayout>(R.id.summary_container_frameLayout).id, summaryFragment)
            replace(requireView().findViewById<FrameLayout>(R.id.chart_container_frameLayout).id, chartFragment)
            commit()
        }

        if (commKey.isNotEmpty()){
            viewModel.setProduct(commKey, commName)
        }

        viewModel.state.observe(viewLifecycleOwner, Observer {
            // Runs before currentState is replaced, so the diff is against the previous state.
            onViewStateChanged(it)
            currentState = it
        })
    }

    override fun onResume() {
        super.onResume()

        viewModel.resume()
    }

    override fun onPause() {
        viewModel.pause()

        super.onPause()
    }

    fun setProduct(commKey: String, name: String){
        arguments?.putString(ARG_PRODUCT_KEY, commKey)
        arguments?.putString(ARG_PRODUCT_NAME, name)
        // When not added, only the arguments change, and onViewCreated reads them later.
        if (isAdded){
            viewModel.setProduct(commKey, commName)
        }
    }

    // Pushes only the parts that changed to the child fragments; the first state is pushed in full.
    private fun onViewStateChanged(viewState: ProductViewState) {
        currentState?.let {
            if (it.chartViewState != viewState.chartViewState) {
                chartFragment.setViewState(viewState.chartViewState)
            }

            if (it.summary != viewState.summary) {
                summaryFragment.setSummary(viewState.summary)
            }
        } ?: run {
            chartFragment.setViewState(viewState.chartViewState)
            summaryFragment.setSummary(viewState.summary)
        }
    }

    companion object {
        private const val ARG_PRODUCT_KEY = "argProductKey"
        private const val ARG_PRODUCT_NAME = "argProductName"

        fun newInstance() = ProductStateFragment()
    }
}
