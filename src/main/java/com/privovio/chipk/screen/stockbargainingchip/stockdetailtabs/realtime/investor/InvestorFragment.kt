/*
 * Mirrors two slices of the parent realtime tab's state into this page's own InvestorViewModel:
 * the investor history and the highlighted x. The page view model's state then drives render,
 * which redraws both bar charts and the five volume labels on every change. The mode switch writes
 * back to the page view model, and render sets the switch from state, so the state decides what
 * the switch shows. requireParentFragment throws if this page is not hosted inside another
 * fragment.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentInvestorBinding
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.InformationDialogFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeViewModel
import module.chipk.ColorCollection
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 大戶散戶: the realtime tab's page of the major and retail investors, their volume minute by minute
 * and in total, from the instant data the realtime tab holds.
 */
class InvestorFragment : Fragment(R.layout.fragment_investor) {

    companion object {
        @JvmStatic
        fun newInstance() = InvestorFragment()
    }

    private val viewModel: InvestorViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentInvestorBinding.bind(view)
        // The realtime tab owns the instant data; this page only reads its investors' slice.
        val realtimeViewModel = requireParentFragment().getViewModel<RealtimeViewModel>()
        // distinctUntilChanged compares with equals, so a new realtime state carrying an equal
        // history is not pushed again. Observing with viewLifecycleOwner stops these observers
        // when the view is destroyed.
        realtimeViewModel.state.map { it.investorChartState.investorHistory }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer(viewModel::setInvestorHistories))
        realtimeViewModel.state.map { it.highlightXIndex }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, Observer(viewModel::setHighlightXIndex))

        // CompoundButton notifies only when the value changes. A tap therefore reaches the view
        // model once, and render's later write of the same value does not call back.
        binding.switchInvestorModeToggleButton.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setShowIndividualMajorChart(isChecked)
        }
        binding.infomationInvestorBarImageView.setOnClickListener {
            InformationDialogFragment.newInstance("大戶及散戶說明", R.layout.dialog_investor)
                .show(childFragmentManager, null)
        }
        // Every state change redraws everything; there is no partial update.
        viewModel.state.observe(viewLifecycleOwner, Observer { render(binding, it) })
    }

    private fun render(binding: FragmentInvestorBinding, state: InvestorViewState) {
        binding.switchInvestorModeToggleButton.isChecked = state.showIndividualMajorChart
        val history = state.investorHistory
        // The switch's choice: each minute's bars, else the running totals as the realtime tab draws them.
        setBars(binding.majorInvestorInvestorFragmentBarChart, history.map {
            // The chosen series replaces the major chart's bars; the retail chart always shows
            // per-minute volume.
            if (state.showIndividualMajorChart) it.majorVolume else it.majorTotalVolume
        })
        setBars(binding.retailInvestorInvestorFragmentBarChart, history.map { it.retailVolume })
        // The shown point is the highlighted minute, else the latest one.
        val index = state.highlightXIndex.takeIf { !it.isNaN() }?.toInt() ?: history.lastIndex
        // getOrNull covers both an empty history, where lastIndex is -1, and a highlight past the
        // end. For example, a highlight of 3.7 truncates to index 3; with three entries that gives
        // null, so every label shows "-".
        val point = history.getOrNull(index)
        // Two label pairs read the same totals: majorTotalVolume and retailTotalVolume each fill
        // two text views.
        binding.majorTotalQtyInvestorFragmentTextView.text = point?.majorTotalVolume?.toString() ?: "-"
        binding.majorQtyInvestorFragmentTextView.text = point?.majorVolume?.toString() ?: "-"
        binding.retailTotalQtyInvestorFragmentTextView.text = point?.retailTotalVolume?.toString() ?: "-"
        binding.majorInvestorBarVolumeTextView.text = point?.majorTotalVolume?.toString() ?: "-"
        binding.retailInvestorBarVolumeTextView.text = point?.retailTotalVolume?.toString() ?: "-"
    }

    /** One bar a minute, coloured by the side the investors took. */
    private fun setBars(chart: BarChart, volumes: List<Long>) {
        // Each bar's x is its list position, which is why the highlight x can be used directly as
        // a history index in render.
        val entries = volumes.mapIndexed { index, volume -> BarEntry(index.toFloat(), volume.toFloat()) }
        val dataSet = BarDataSet(entries, "investor").apply {
            setDrawValues(false)
            // Zero counts as up; for example, volumes [5, -2, 0] colour up, down, up. Colours and
            // entries come from the same list, so they pair one for one.
            colors = volumes.map { if (it >= 0) ColorCollection.PRICE_GO_UP else ColorCollection.PRICE_GO_DOWN }
        }
        // A new BarData replaces the old one each time, and invalidate triggers the redraw.
        chart.data = BarData(dataSet)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.invalidate()
    }
}
