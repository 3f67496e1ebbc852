/*
 * Hosts two child panels for one industry read from the arguments bundle: a product summary and an
 * index composite. The industry's commKey is passed to both the composite panel and the view
 * model. The view model's live summary stream runs between onResume and onPause. Each distinct
 * Summary it emits is pushed into the summary panel. onViewCreated must assign
 * productSummaryFragment before onActivityCreated starts observing, because the observer writes
 * straight into it.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailindustrydashboard

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import com.privovio.chipk.R
import com.privovio.chipk.model.Industry
import com.privovio.chipk.screen.industry.index.IndexCompositeFragment
import com.privovio.chipk.screen.product.summary.ProductSummaryFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailIndustryDashboardFragment : Fragment(R.layout.fragment_detail_industry_dashboard) {

    companion object {
        private const val ARG_INDUSTRY = "argIndustry"

        /**
         * Stores the industry as a Parcelable under ARG_INDUSTRY, which onViewCreated reads back.
         */
        fun newInstance(industry: Industry): DetailIndustryDashboardFragment {
            return DetailIndustryDashboardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_INDUSTRY, industry)
                }
            }
        }
    }

    private val viewModel: DetailIndustryDashboardViewModel by viewModel()
    private lateinit var productSummaryFragment: ProductSummaryFragment
    private lateinit var compositeFragment: IndexCompositeFragment

    /**
     * Starts the view model's subscription only while the fragment is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    /**
     * Stops updates before the superclass pause runs.
     */
    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If arguments or the industry are absent, no child is attached and no key is set, so
        // resume() subscribes to nothing.
        arguments?.let { bundle ->
            bundle.getParcelable<Industry>(ARG_INDUSTRY)?.let { industry ->
                val transaction = childFragmentManager.beginTransaction()

                productSummaryFragment = ProductSummaryFragment.newInstance()
                transaction.replace(
                    requireView().findViewById<FrameLayout>(R.id.industry_summary_container_frameLayout).id,
                    productSummaryFragment
                )

                // The composite panel gets its key through setIndex before it is added.
                compositeFragment = IndexCompositeFragment.newInstance().apply {
                    setIndex(industry.commKey)
                }
                transaction.replace(
                    requireView().findViewById<FrameLayout>(R.id.industry_composite_container_frameLayout).id,
                    compositeFragment
                )

                transaction.commit()
                // Runs before onResume, so the first resume() already has a non-empty key to
                // subscribe with.
                viewModel.setProductKey(industry.commKey)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The LiveData starts with a default Summary, so that value arrives first; later emissions
        // equal to the previous one are skipped.
        viewModel.summary.distinctUntilChanged().observe(viewLifecycleOwner, {
            productSummaryFragment.setSummary(it)
        })
    }
}
