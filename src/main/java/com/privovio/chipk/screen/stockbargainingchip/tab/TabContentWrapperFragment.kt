/*
 * Hosts one tab's content by unpacking the ContentTab from its arguments and asking it for a
 * listener. When that listener is a Fragment, it is shown as a child in the container. The
 * fragment observes the activity-scoped shared state and relays each change through
 * StockStateObserver to that listener. Only newInstance sets the ContentTab argument; without it
 * nothing is shown or notified.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.SharedViewModel
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TabContentWrapperFragment: Fragment(R.layout.fragment_tab_content_wrapper), StockStateChangedListener {

    companion object {

        private const val ARG_CONTENT_TAB = "argContentTab"

        @JvmStatic
        fun newInstance(contentTab: ContentTab): TabContentWrapperFragment {
            val instance = TabContentWrapperFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_CONTENT_TAB, contentTab)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Read once from arguments; null when the fragment was created without newInstance.
     */
    private val contentTab: ContentTab? by lazy {
        arguments?.getParcelable(ARG_CONTENT_TAB)
    }

    /**
     * Created once per fragment instance, so the same object is both the shown child and the
     * callback target.
     */
    private val stateChangedListener: StockStateChangedListener? by lazy {
        contentTab?.createStockStateChangedListener()
    }

    private val sharedViewModel: SharedViewModel by sharedViewModel()

    private val stockStateObserver: StockStateObserver by lazy {
        StockStateObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        stateChangedListener?.let {
            if (it is Fragment) {
                replaceContentFragment(it)
            }
        }
    }

    private fun replaceContentFragment(fragment: Fragment) {

        childFragmentManager
            .beginTransaction()
            .also {
                val containerId = requireView().findViewById<FrameLayout>(R.id.tab_content_container_frameLayout).id
                it.replace(containerId, fragment)
            }
            .commit()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed; the view
        // already exists because onViewCreated has run.
        sharedViewModel.state.observe(viewLifecycleOwner, stockStateObserver)
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        stateChangedListener?.onStockChanged(stockId, stockName)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        stateChangedListener?.onInstantDataChanged(instantData)
    }
}
