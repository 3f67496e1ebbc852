/*
 * Shows one industry as two child fragments, a product state panel and a composite index chart,
 * each in its own container. The industry is kept as a parcelable in the arguments, so setIndustry
 * may be called before the view exists, and onViewCreated then builds both children from it. Once
 * the children exist, later setIndustry calls are passed straight to them.
 */
package com.privovio.chipk.screen.industry

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.model.Industry
import com.privovio.chipk.screen.industry.index.IndexCompositeFragment
import com.privovio.chipk.screen.product.ProductStateFragment

/**
 * 產業即時動向。
 *
 * 內含[ProductStateFragment]和[IndexCompositeFragment]。
 *
 */
class DashboardFragment : Fragment(R.layout.fragment_industry_dashboard) {

    companion object {
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }

        private const val ARG_INDUSTRY = "argIndustry"
    }

    init {
        // Gives the fragment an arguments bundle when it is constructed, so setIndustry can store
        // into it before attachment; with null arguments the put would be skipped.
        arguments = Bundle()
    }

    /**
     * 紀錄選取的[Industry]
     *
     */
    private val industry: Industry?
        get() = arguments?.getParcelable(ARG_INDUSTRY)

    /**
     * 產業狀態。
     *
     */
    private lateinit var productStateFragment: ProductStateFragment

    /**
     * 複合走勢圖。
     *
     */
    private lateinit var compositeFragment: IndexCompositeFragment


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no stored industry, no children are added and both containers stay empty.
        industry?.let { setIndustryFragment(it) }
    }

    /**
     * 設定[ProductStateFragment] & [compositeFragment]。
     *
     * @param value 傳輸[Industry]
     */
    private fun setIndustryFragment(value: Industry) {
        childFragmentManager.beginTransaction().apply {
            // Must be assigned before setProductStateFragment below, which reads this lateinit
            // field.
            productStateFragment = ProductStateFragment.newInstance()
            setProductStateFragment(value)
            replace(requireView().findViewById<FrameLayout>(R.id.industry_state_container_frameLayout).id, productStateFragment)

            compositeFragment = IndexCompositeFragment.newInstance()
            compositeFragment.setIndex(value.commKey)
            replace(requireView().findViewById<FrameLayout>(R.id.industry_composite_container_frameLayout).id, compositeFragment)
            // Runs every time the view is created, replacing whatever children the containers
            // already hold with new instances.
            commit()
        }
    }

    fun setIndustry(industry: Industry) {
        arguments?.putParcelable(ARG_INDUSTRY, industry)

        /**
         * 頁面display的id有變動時，就必須通知子頁面。
         */
        if (::productStateFragment.isInitialized) {
            setProductStateFragment(industry)
        }
        if (::compositeFragment.isInitialized) {
            compositeFragment.setIndex(industry.commKey)
        }
    }

    /**
     * 設定子頁面[ProductStateFragment]。
     *
     */
    private fun setProductStateFragment(value: Industry) {
        productStateFragment.setProduct(value.commKey, value.displayName)
    }
}
