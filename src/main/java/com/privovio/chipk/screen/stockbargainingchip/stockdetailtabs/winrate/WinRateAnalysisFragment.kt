/*
 * Shows a stock's win rate for each period as a list, along with the year and month the data was
 * last updated. It does this by observing the view model's state LiveData. The host reports stock
 * changes through onStockChanged, and they are passed on to the view model, which produces new
 * states; instant data changes are ignored here. The binding exists only between onViewCreated and
 * onDestroyView, so observers are registered on viewLifecycleOwner and stop with the view.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentWinRateAnalysisBinding
import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class WinRateAnalysisFragment : Fragment(R.layout.fragment_win_rate_analysis),
    StockStateChangedListener {

    companion object {
        fun newInstance(): WinRateAnalysisFragment = WinRateAnalysisFragment()
    }

    private lateinit var winRateAdapter: WinRateAdapter
    private val viewModel by viewModel<WinRateAnalysisViewModel>()

    private var _binding: FragmentWinRateAnalysisBinding? = null
    /**
     * Throws if read before onViewCreated binds the view or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentWinRateAnalysisBinding.bind(view)

        binding.winRateInfomationTextView.setOnClickListener {
            // context?.let skips the dialog when the fragment has no context, such as after
            // detaching.
            context?.let {
                AlertDialog.Builder(it)
                    .setMessage(R.string.win_rate_hint)
                    .setPositiveButton(R.string.confirm, null)
                    .show()
            }
        }

        winRateAdapter = WinRateAdapter()
        binding.winRateRecyclerView.adapter = winRateAdapter

        observeViewState()
    }

    private fun observeViewState() {
        // Each observer maps the state to a single field and applies distinctUntilChanged, so it
        // reacts only when that field changes. For example, a Loading state that carries over the
        // previous updateDate does not rewrite the date text.
        viewModel.state
            .map { it.updateDate }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer { calendar ->
                val updateYearText = calendar?.get(Calendar.YEAR)?.toString() ?: "-"
                // Calendar.MONTH is zero-based, so plus(1) turns January's 0 into 1; a null date
                // shows "-/-".
                val updateMonthText = calendar?.get(Calendar.MONTH)?.plus(1)?.toString() ?: "-"
                binding.winRateUpdateTimeTextView.text = "${updateYearText}/${updateMonthText}更新"
            })
        viewModel.state
            .map { it.periodWinRateItems }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer { winRateItems ->
                winRateAdapter.submitList(winRateItems)
            })
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        // Every call offers a Stock, and the view model's distinctUntilChanged ignores one equal
        // to the previous stock.
        viewModel.setStock(Stock(stockId, stockName))
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
    }
}
