/*
 * Shows the price-monitor notification history from a view model and opens a stock's real-time tab
 * when a row is tapped. onViewCreated sets up the settings links, pull-to-refresh and the list.
 * onActivityCreated then observes the view model's state. On each update it toggles the empty
 * view, the settings link and the refresh spinner, shows any error as a toast and submits the new
 * cells to the adapter.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.toast
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorActivity
import module.WorkingState
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.viewModel

class PriceMonitorNotificationFragment :
    Fragment(R.layout.fragment_price_monitor_notification) {


    private val priceMonitorNotificationAdapter by lazy {
        // The lambda calls requireContext only when a row is tapped, so the fragment must be
        // attached then. The intent carries the cell's id and name and picks the Realtime tab.
        PriceMonitorNotificationAdapter { event, cell ->
            when (event) {
                PriceMonitorNotificationEvent.GO_REAL_TIME_FRAGMENT -> {
                    val intent = StockBargainingChipActivity.createCheckTrialLimitIntent(
                        requireContext(),
                        cell.stockId,
                        cell.stockName,
                        SubPageTab.Realtime
                    )
                    startActivity(
                        intent
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance() = PriceMonitorNotificationFragment()
    }

    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this fragment.
     */
    private val viewModel: PriceMonitorNotificationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This link logs the entrance with both analytics modules before opening the settings
        // screen. The empty-state button below opens the same screen without logging.
        view.findViewById<TextView>(R.id.go_price_monitor_setting_textView).setOnClickListener {
            FlurryModule.logPriceMonitorEntrance("INFPage")
            FirebaseEvent.PriceMonitor.Enter().logEvent()


            startActivity(PriceMonitorActivity.createIntent(requireContext()))
        }
        view.findViewById<SwipeRefreshLayout>(R.id.notification_swipeRefreshLayout)
            .setOnRefreshListener {
                // Only this gesture asks for fresh history; the spinner is then driven by the
                // observed state.
                viewModel.refreshPriceNotificationHistory()
            }
        view.findViewById<RecyclerView>(R.id.notification_recyclerView).apply {
            addDividerItemDecoration(R.drawable.grid_divider)
            setHasFixedSize(true)
            adapter = priceMonitorNotificationAdapter
        }

        view.findViewById<TextView>(R.id.event_hint_textView).apply {
            text = "尚無個股監控通知"
        }

        view.findViewById<Button>(R.id.event_button_textView).apply {
            text = "設定個股監控"
        }
        view.findViewById<Button>(R.id.event_button_textView).setOnClickListener {
            startActivity(PriceMonitorActivity.createIntent(requireContext()))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView has a view inside this callback.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val isEmpty =
                state.workingState == WorkingState.Finished && state.priceMonitorNotificationCells.isEmpty()

            requireView().findViewById<View>(R.id.empty_include).visibility =
                if (isEmpty) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.go_price_monitor_setting_textView).visibility =
                if (isEmpty) View.GONE else View.VISIBLE

            val isLoading = state.workingState == WorkingState.Loading
            requireView().findViewById<SwipeRefreshLayout>(R.id.notification_swipeRefreshLayout).isRefreshing =
                isLoading
            // Each emission that carries an Error shows its whatHappened text as a toast, and the
            // list is still submitted afterwards.
            if (state.workingState is WorkingState.Error) {
                requireContext().toast(state.workingState.whatHappened)
            }
            // submitList diffs the new cells against the previous list through the item callback.
            priceMonitorNotificationAdapter.submitList(state.priceMonitorNotificationCells)
        }
    }
}
