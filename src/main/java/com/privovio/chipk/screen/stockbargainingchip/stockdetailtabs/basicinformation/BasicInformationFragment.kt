/*
 * Hosts the basic-information tab. When the view is created, it binds the layout, attaches the
 * adapter with dividers and sets the empty-state text. It then observes the ViewModel's state,
 * showing the empty view for an empty list and submitting every list to the adapter. The host
 * reports stock changes through onStockChanged, and only the stock id is forwarded to the
 * ViewModel. The binding is valid only between onViewCreated and onDestroyView.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentBasicInformationBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData

import org.koin.androidx.viewmodel.ext.android.viewModel

class BasicInformationFragment : Fragment(R.layout.fragment_basic_information),
    StockStateChangedListener {

    companion object {
        fun newInstance(): BasicInformationFragment = BasicInformationFragment()
    }

    private var _binding: FragmentBasicInformationBinding? = null

    /**
     * Reading this outside the view lifecycle throws, because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * The adapter is created once per fragment instance and reattached whenever the view is
     * recreated.
     */
    private val basicInformationAdapter by lazy {
        BasicInformationAdapter()
    }

    private val viewModel: BasicInformationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentBasicInformationBinding.bind(view)
        binding.basicInformationRecyclerView.apply {
            addDividerItemDecoration(R.drawable.recommend_stock_recyclerview_divider)
            adapter = basicInformationAdapter
        }
        binding.emptyDataInclude.noDataTextView.text = "此檔股票沒有基本資訊"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // the callback never touches the binding after it is cleared. onActivityCreated runs after
        // onViewCreated, so the binding is already set here.
        viewModel.state.observe(viewLifecycleOwner, Observer { list ->
            binding.emptyDataInclude.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            basicInformationAdapter.submitList(list)
        })
    }

    override fun onDestroyView() {
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        viewModel.setStockId(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        // do nothing
    }
}
