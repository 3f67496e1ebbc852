/*
 * Shows one stock's financial statements as a grid under four report tabs. Picking a tab logs the
 * choice, sets the item column header and asks the view model to load that report. The host's
 * stock-change callback passes the stock id to the same view model. Its state stream then drives
 * the list, the two period headers and the empty or error panels, and a refresh button can retry
 * the load.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.getCommonDialog
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.google.android.material.tabs.TabLayout
import module.WorkingState
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.viewModel

class FinancialReportFragment : Fragment(R.layout.fragment_financial_report),
    StockStateChangedListener {

    /**
     * Koin supplies this view model. It receives the stock id and tab choices and publishes the
     * state observed in onActivityCreated.
     */
    private val viewModel by viewModel<FinancialReportViewModel>()

    private val financialReportAdapter by lazy {
        FinancialReportAdapter()
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            FinancialReportFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val tabLayout = (requireView().findViewById(R.id.financial_report_tabLayout) as TabLayout).apply {
            // Tabs are cleared first so a recreated view does not end up with duplicates. The tabs
            // follow the enum order and carry their enum value as their tag.
            removeAllTabs()
            FinancialReportTab.values().forEach {
                val tab = newTab().apply {
                    text = it.title
                    tag = it
                }
                addTab(tab)
            }
        }

        // This listener is registered after the tabs are added, so the automatic selection of the
        // first tab does not fire it.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // A missing or foreign tag falls back to INCOME.
                val selectedTab = (tab.tag as? FinancialReportTab) ?: FinancialReportTab.INCOME
                FlurryModule.logChooseFinancialReportTab(selectedTab.eventName)
                (requireView().findViewById(R.id.item_name_textView) as TextView).text =
                    selectedTab.itemHeaderName
                viewModel.updateGridDataBySelectedTab(selectedTab)
            }

        })


        (requireView().findViewById(R.id.qoq_imageView) as ImageView).setOnClickListener {
                lifecycleActivity?.let { activity ->
                    activity.getCommonDialog(
                        message = getString(R.string.financial_statement_qoq),
                        validText = getString(R.string.i_know)
                    )?.show()
                }

        }

        (requireView().findViewById(R.id.financial_report_recyclerView) as RecyclerView).run {
            addDividerItemDecoration(R.drawable.grid_divider)

            adapter = financialReportAdapter
        }


        (requireView().findViewById(R.id.no_data_textView) as TextView).text =
            getString(R.string.no_financial_statement)

        (requireView().findViewById(R.id.refresh_button_textView) as TextView).setOnClickListener {
            // This reloads without naming a tab, which leaves the choice to the view model.
            viewModel.updateGridDataBySelectedTab()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // Both panels are hidden on every emission, so only the current work state can show
            // one again.
            val emptyLayout = requireView().findViewById(R.id.empty_data_include) as View
            emptyLayout.visibility = View.GONE

            val errorLayout = requireView().findViewById(R.id.fetch_failed_include) as View
            errorLayout.visibility = View.GONE

            // The list is submitted whatever the work state is, so rows can show alongside the
            // error panel.
            financialReportAdapter.submitList(it.financialReports)

            //設定title
            listOf<TextView>(
                requireView().findViewById(R.id.date2_textView),
                requireView().findViewById(R.id.date1_textView)
            ).forEachIndexed { index, textView ->
                textView.text = getFormatDate(it.dates.getOrNull(index))
            }

            when (it.workState) {
                is WorkingState.Finished -> {
                    // The empty panel appears only once loading has finished with a null or empty
                    // list.
                    emptyLayout.visibility =
                        if (it.financialReports.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
                is WorkingState.Error -> {
                    errorLayout.visibility = View.VISIBLE
                }
    else -> {}
            }
        })
    }

    /**
     * This builds a label from the first four characters and the last one, so "202403" becomes
     * "2024Q3", and null goes to orDefault(). Above, dates[0] fills date2_textView and dates[1]
     * fills date1_textView.
     */
    private fun getFormatDate(date: String?): String {
        return date?.let {
            "${it.take(4)}Q${it.takeLast(1)}"
        }.orDefault()
    }

    /**
     * Only the id is forwarded; the name is not used.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        viewModel.setStockId(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {

    }
}
