/*
 * Connects this screen's controls to ChipAnalysisViewModel and draws each ChipAnalysisViewState it
 * publishes. Taps on the period tabs, the buy and sell labels and the two column headers only call
 * setters on the view model. The screen itself changes only in render. A part of the state that is
 * null is skipped, so its views keep what they last showed. The host reports the current stock
 * through StockStateChangedListener, and that stock is passed to the view model; live quotes are
 * ignored.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.StockUtils
import module.WorkingState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 籌碼日報: the chip statistics of a stock over the chosen period (holders, concentration, volume,
 * main force), its mystery broker (members with VIP only) and the brokerages that bought or sold
 * it most, each with two chosen columns.
 */
class ChipAnalysisFragment : Fragment(R.layout.fragment_chip_analysis), StockStateChangedListener {

    companion object {
        @JvmStatic
        fun newInstance() = ChipAnalysisFragment()
    }

    private val viewModel: ChipAnalysisViewModel by viewModel()
    private val contentAdapter = ChipAnalysisAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set once here; later contents arrive only through submitList in render.
        view.findViewById<RecyclerView>(R.id.content_recyclerView).adapter = contentAdapter

        view.findViewById<TabLayout>(R.id.statistic_period_tabLayout).apply {
            // Tabs are added in StatisticPeriod order with none selected. This makes a tab's index
            // equal its period's ordinal, and leaves render to pick the tab.
            StatisticPeriod.values().forEach { period ->
                addTab(newTab().setText(period.tabTitle).setTag(period), false)
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.tag as? StatisticPeriod)?.let { viewModel.setPeriod(it) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        view.findViewById<View>(R.id.buy_side_textView).setOnClickListener { viewModel.setSide(BrokerageSide.Buy) }
        view.findViewById<View>(R.id.sell_side_textView).setOnClickListener { viewModel.setSide(BrokerageSide.Sell) }
        view.findViewById<View>(R.id.option1_textView).setOnClickListener { showOptions(it, 1) }
        view.findViewById<View>(R.id.option2_textView).setOnClickListener { showOptions(it, 2) }

        // Bound to viewLifecycleOwner, so states stop arriving once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, Observer(::render))
    }

    /** Lets the user pick what column [which] (1 or 2) shows. */
    private fun showOptions(anchor: View, which: Int) {
        // None cannot be chosen from the menu. Each item's id is its index in this filtered list,
        // and options[item.itemId] maps a click back to that option.
        val options = DisplayOption.values().filter { it != DisplayOption.None }
        PopupMenu(requireContext(), anchor).apply {
            options.forEachIndexed { index, option -> menu.add(0, index, index, option.title) }
            setOnMenuItemClickListener { item ->
                viewModel.setOption(which, options[item.itemId])
                // Returning true marks the click as handled.
                true
            }
        }.show()
    }

    private fun render(state: ChipAnalysisViewState) {
        // A state that arrives when there is no view is dropped.
        val view = view ?: return
        state.period?.let { period ->
            view.findViewById<TextView>(R.id.statistic_period_textView).text = period.displayText
            view.findViewById<TabLayout>(R.id.statistic_period_tabLayout).let { tabLayout ->
                val tab = tabLayout.getTabAt(period.ordinal)
                // Selecting only an unselected tab avoids calling select again on the current tab.
                if (tab != null && !tab.isSelected) {
                    tab.select()
                }
            }
        }
        // While statistic is null, the figures from the previous period or stock stay on screen.
        state.chipStatistic?.let { statistic ->
            view.findViewById<TextView>(R.id.ca_chip_concentrate).text = statistic.chipConcentration.toString()
            view.findViewById<TextView>(R.id.ca_chip_concentrate_rate).text =
                DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(statistic.chipConcentrationRate)
            view.findViewById<TextView>(R.id.ca_volume).text = statistic.totalVolume.toString()
            view.findViewById<TextView>(R.id.ca_equity_share).text =
                DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(statistic.chipEquityRate)
            view.findViewById<TextView>(R.id.ca_interval_turnover).text =
                DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(statistic.volumeEquityRate)
            view.findViewById<TextView>(R.id.ca_main_force).apply {
                text = statistic.mainForce.displayText
                setTextColor(statistic.mainForce.textColor)
            }
        }
        // The mystery broker is for members with VIP only.
        view.findViewById<TextView>(R.id.mystery_broker_textView).text = when {
            !state.hasAuth -> getString(R.string.chip_analysis_vip_only)
            // Without authorisation, the VIP notice wins over any broker data. A missing broker or
            // an empty name shows "-"; otherwise the name is shown with its price formatted by
            // StockUtils.
            state.mysteryBroker == null || state.mysteryBroker.brokerName.isEmpty() -> "-"
            else -> "${state.mysteryBroker.brokerName} ${StockUtils.formatPrice(state.mysteryBroker.price)}"
        }
        // The view matching tab.side is marked selected and the other is cleared; both column
        // titles come from the same tab state.
        state.tab?.let { tab ->
            view.findViewById<View>(R.id.buy_side_textView).isSelected = tab.side == BrokerageSide.Buy
            view.findViewById<View>(R.id.sell_side_textView).isSelected = tab.side == BrokerageSide.Sell
            view.findViewById<TextView>(R.id.option1_textView).text = tab.option1.title
            view.findViewById<TextView>(R.id.option2_textView).text = tab.option2.title
        }
        // The list is hidden only for an Error state. submitList still runs, so it holds the
        // latest content when it shows again.
        view.findViewById<View>(R.id.content_recyclerView).isVisible = state.workingState !is WorkingState.Error
        contentAdapter.submitList(state.content)
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        // The host's stock change goes to the view model as a Stock of the given id and name.
        viewModel.setStock(Stock(stockId, stockName))
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        // The daily chip report does not change within the day.
    }
}
