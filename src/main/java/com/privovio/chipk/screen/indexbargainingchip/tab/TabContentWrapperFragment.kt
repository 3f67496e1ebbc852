/*
 * Hosts one tab's content: it reads a ContentTab from its arguments, asks it for a
 * ProductStateChangedListener, shows that listener as a child fragment when it is one, and
 * forwards product-state changes to it. State flows from the activity-scoped SharedViewModel
 * through ProductStateObserver into this fragment's callbacks and on to the listener.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.privovio.chipk.R
import com.privovio.chipk.screen.indexbargainingchip.ProductInstantData
import com.privovio.chipk.screen.indexbargainingchip.SharedViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TabContentWrapperFragment : Fragment(R.layout.fragment_tab_content_wrapper),
    ProductStateChangedListener {

    /**
     * 傳遞進來的 tab model
     */
    private val contentTab: ContentTab? by lazy {
        // Null when no arguments were set or the key is missing, which leaves the tab empty and
        // its callbacks silent.
        arguments?.getParcelable(ARG_CONTENT_TAB)
    }

    /**
     * product id 改變的 listener 物件
     */
    private val stateChangedListener: ProductStateChangedListener? by lazy {
        contentTab?.createStockStateChangedListener()
    }

    private val sharedViewModel by sharedViewModel<SharedViewModel>()
    private val stockStateObserver: ProductStateObserver by lazy {
        ProductStateObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a listener that is also a Fragment gets shown; any other listener still receives
        // state callbacks but adds no view.
        val fragment = stateChangedListener as? Fragment
        fragment?.let {
            replaceContentFragment(it)
        }
    }

    /**
     * 關聯內容頁面
     *
     * @param fragment 內容頁
     */
    private fun replaceContentFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        val container: FrameLayout = requireView().findViewById(R.id.tab_content_container_frameLayout)
        transaction.replace(container.id, fragment)
        transaction.commit()
    }

    /**
     * Observing with viewLifecycleOwner stops callbacks once the view is destroyed. The lazily
     * held observer keeps its last state across view recreation, so afterwards callbacks fire only
     * for parts of the state that differ from the last one seen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // listen state changed
        sharedViewModel.state.observe(viewLifecycleOwner, stockStateObserver)
    }

    override fun onProductChanged(productId: String, productName: String) {
        stateChangedListener?.onProductChanged(productId, productName)
    }

    override fun onInstantDataChanged(instantData: ProductInstantData) {
        stateChangedListener?.onInstantDataChanged(instantData)
    }

    companion object {
        private const val ARG_CONTENT_TAB = "argContentTab"

        /**
         * Using a static factory method, create a new instance of
         * [TabContentWrapperFragment] using the provided parameters.
         */
        @JvmStatic
        fun newInstance(tab: ContentTab): TabContentWrapperFragment {
            // The tab travels as a Parcelable in the arguments, so it is restored when the system
            // recreates the fragment.
            return TabContentWrapperFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CONTENT_TAB, tab)
                }
            }
        }
    }
}
