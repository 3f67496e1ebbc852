/*
 * Shows the funds that hold one stock as a list, with a tab bar for the holding period, the data's
 * update month and a label for when the list is empty. The stock id lives in the fragment's
 * arguments. It can be set at any time through setStock or onStockChanged, and onViewCreated hands
 * it to the view model. Picking a tab saves that period in shared preferences and passes it to the
 * view model. The view model's state is watched in three separate slices: content, update date and
 * period. Only a period emission rebuilds the row-click callback that opens the fund screen.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.tabs
import com.privovio.chipk.screen.fund.FundActivity
import com.privovio.chipk.screen.fund.FundPeriod
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.google.android.material.tabs.TabLayout
import module.MONTH_FORMATTER_SLASH
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class FundHeldFragment : Fragment(R.layout.fragment_fund_held), StockStateChangedListener {

    /**
     * Arguments are created here so that setStock can store the stock id even before the fragment
     * is attached; otherwise the safe call in setStock would skip the write and the id would be
     * lost.
     */
    init {
        arguments = Bundle()
    }

    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var contentAdapter: ContentAdapter
    /**
     * Stays null until the period slice of the state first emits, so row clicks before then do
     * nothing.
     */
    private var itemClickCallback: ((context: Context, fundId: String, stockId: String) -> Unit)? =
        null

    /**
     * The view model is built on first access, with the period last saved in preferences as its
     * parameter. NONE mode adds no synchronization, so it must only be touched from one thread.
     */
    private val viewModel: FundHeldViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FundHeldViewModel> {
            val preferences = SharedPreferencesManager.getInstance()
            parametersOf(
                Period.fromValue(preferences.lastFundHeldPeriod)
            )
        }
    }

    companion object {
        private const val ARG_STOCK_ID = "argStockId"
        fun newInstance(): FundHeldFragment {
            return FundHeldFragment()
        }
    }

    /**
     * Returns null until setStock has stored an id.
     */
    private fun getStockId(): String? {
        return arguments?.getString(ARG_STOCK_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.info_fund_textView).setOnClickListener {
            showExplanationDialog()
        }
        headerAdapter = HeaderAdapter()
        view.findViewById<RecyclerView>(R.id.header_recyclerView).apply {
            adapter = headerAdapter
        }
        contentAdapter = ContentAdapter(
            onItemClickListener = ::onContentItemClicked
        )
        view.findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            adapter = contentAdapter
            addDividerItemDecoration(R.drawable.fund_holding_divider)
        }
        // Each Period gets one tab whose tag holds the Period itself, so the listener and the
        // period observer can map a tab back to its value.
        view.findViewById<TabLayout>(R.id.period_tabLayout).apply {
            Period.values().forEach {
                val tab = newTab()
                tab.text = it.title
                tab.tag = it
                addTab(tab)
            }
        }
        // The listener is attached only after all tabs are added. That way the automatic selection
        // of the first added tab neither writes preferences nor changes the view model's period.
        view.findViewById<TabLayout>(R.id.period_tabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

                // Tabs whose tag is not a Period are ignored. Otherwise the period is saved first,
                // so the next fragment starts on it, and then forwarded to the view model.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.tag
                        ?.let {
                            it as? Period
                        }
                        ?.let {
                            SharedPreferencesManager.getInstance().apply {
                                lastFundHeldPeriod = it.value
                            }

                            viewModel.setPeriod(it)
                        }
                }
            }
        )

        subscribeViewState()

        // Passes on a stock id that was stored by setStock before the view existed.
        getStockId()?.let { stockId ->
            viewModel.setStock(stockId)
        }
    }

    private fun showExplanationDialog() {
        context?.let {
            AlertDialog.Builder(it).setMessage(
                "1.持有比例：基金持有股數/交易所公告普通股股數\n" +
                        "2.持股增減：較上月持股增減\n" +
                        "3.基金績效：今年以來累積報酬率\n" +
                        "4.當持股增減欄出現「新上榜」：基金報告公布的持股，為股票佔基金淨資產價值之比例的前十大，如過3、6、9、12月，只要佔淨資產達1%以上即會公布；新上榜表示當月比例排行前十，或有達到比例1%，前一個月有無持有該檔股票則不一定\n"
            ).setPositiveButton(R.string.i_know, null).show()
        }
    }

    private fun subscribeViewState() {
        viewModel.state
            .map { it.content }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // The empty label is visible only when the list has zero items.
                requireView().findViewById<TextView>(R.id.empty_content_textView).visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE
                // The scroll to the top runs only after the diff has been applied. The view is
                // looked up with a safe call because it may be gone by the time the commit
                // callback fires.
                contentAdapter.submitList(it) {
                    view?.findViewById<RecyclerView>(R.id.content_recyclerView)
                        ?.scrollToPosition(0)
                }
            }

        viewModel.state.map { it.updateDate }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // A null update date is shown as "-".
                val date: String =
                    if (it == null) "-" else MONTH_FORMATTER_SLASH.format(it.time)
                requireView().findViewById<TextView>(R.id.update_time_textView).text = date
            }

        viewModel.state.map { it.period }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                it.logChanged()
                requireView().findViewById<TabLayout>(R.id.period_tabLayout).let { tabLayout ->
                    val targetTab = tabLayout.tabs.firstOrNull { tab ->
                        tab.tag == it
                    }
                    // Only an existing, unselected tab is selected. select() fires onTabSelected,
                    // which sets the same period again, and distinctUntilChanged stops that from
                    // looping.
                    if (targetTab?.isSelected == false) {
                        targetTab.select()
                    }
                }
                // Any Period other than Month or Quarter falls back to FundPeriod.Month.
                val fundPeriod = when (it) {
                    Period.Month -> {
                        FundPeriod.Month
                    }
                    Period.Quarter -> {
                        FundPeriod.Quarter
                    }
                    else -> {
                        FundPeriod.Month
                    }
                }
                // The callback captures fundPeriod as it is now, so it only changes when the
                // period slice emits again.
                itemClickCallback = { context, fundId, stockId ->
                    FirebaseEvent.FundHeldStock.EnterFund().logEvent()
                    context.startActivity(
                        FundActivity.createIntent(
                            context = context,
                            fundId = fundId,
                            stockId = stockId,
                            period = fundPeriod
                        )
                    )
                }
            }
    }

    /**
     * The click is dropped when no stock id is stored or when the fragment has no context.
     */
    private fun onContentItemClicked(item: ViewFundHeld) {
        val stockId = getStockId()
        val context = context
        if (stockId != null && context != null) {
            itemClickCallback?.invoke(context, item.fundId, stockId)
        }
    }

    /**
     * The id is always stored. The view model is only called while the fragment is added;
     * otherwise onViewCreated will deliver the id later.
     */
    fun setStock(stockId: String, stockName: String) {
        arguments?.putString(ARG_STOCK_ID, stockId)
        if (isAdded) {
            viewModel.setStock(stockId)
        }
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId, stockName)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
    }
}
