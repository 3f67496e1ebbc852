/*
 * Shows a company's calendar schedules in a list, or a message when there are none or loading
 * fails. The stock id is kept in the fragment's arguments. setCompany, reached from
 * onStockChanged, stores it there and forwards it to the view model once the fragment is added.
 * onViewCreated forwards any id stored before then. The view model's state LiveData drives what is
 * shown, and row taps come back through onItemEvent to toggle expansion.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import kotlinx.android.synthetic.main.fragment_company_calendar.*
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CompanyCalendarFragment : Fragment(R.layout.fragment_company_calendar),
    StockStateChangedListener {
    private lateinit var scheduleAdapter: ScheduleAdapter
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CompanyCalendarViewModel>()
    }

    private val stockId get() = arguments?.getString(ARG_STOCK_ID)

    init {
        // An empty Bundle lets setCompany store the id before attachment; with null arguments,
        // putString would be skipped.
        arguments = Bundle()
    }

    companion object {
        private const val ARG_STOCK_ID = "argStockID"

        fun newInstance(): CompanyCalendarFragment {
            return CompanyCalendarFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scheduleAdapter = ScheduleAdapter(::onItemEvent)

        calendar_recyclerView.adapter = scheduleAdapter
        calendar_recyclerView.addDividerItemDecoration(R.drawable.empty_divider_6dp)

        // Forwards an id stored before the view existed; with no id, no company is requested here.
        stockId?.let {
            viewModel.setCompany(it)
        }

        viewModel.state.observe(viewLifecycleOwner, Observer(::onViewStateChange))
    }

    private fun onItemEvent(calendarEvent: CalendarEvent, item: CompanySchedule) {
        when (calendarEvent) {
            CalendarEvent.ToggleExpand -> {
                viewModel.toggleExpand(item)

                // Logs only when isExpand reads false after the toggle call.
                if (item.isExpand.not()) {
                    FlurryModule.logExpandCalendar(item.title)
                }
            }
            else -> Unit
        }
    }

    private fun onViewStateChange(viewState: CompanyCalendarViewState) {
        // Success shows only the list, and Empty or Error shows only the message. Any other state
        // hides both views.
        calendar_recyclerView.isVisible = viewState is CompanyCalendarViewState.Success

        message_textView.isVisible =
            viewState is CompanyCalendarViewState.Empty || viewState is CompanyCalendarViewState.Error

        when (viewState) {
            CompanyCalendarViewState.Empty -> {
                message_textView.text = getString(R.string.empty_calendar)
            }
            is CompanyCalendarViewState.Error -> {
                message_textView.text = getString(R.string.error_calendar)
            }
            is CompanyCalendarViewState.Success -> {
                scheduleAdapter.submitList(viewState.schedules)
            }
            else -> {}
        }
    }

    fun setCompany(stockId: String) {
        arguments?.putString(ARG_STOCK_ID, stockId)

        // Before the fragment is added, the view model is not touched; onViewCreated sends the
        // stored id later.
        if (isAdded) {
            viewModel.setCompany(stockId)
        }
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        setCompany(stockId)
    }

    /**
     * Instant price updates are not used by this tab.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
    }
}
