/*
 * Lists research reports and opens a tapped one in a web view. onViewCreated picks the row layout
 * through ResearchReportVersion, with A as the default, then builds the adapter and starts
 * observing the view model's state. Pull-to-refresh calls refresh(), and state changes drive the
 * list, the refresh spinner and an auth alert. Binding and adapter are set only between
 * onViewCreated and onDestroyView.
 */
package com.privovio.chipk.screen.mainpage.news.research

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentResearchReportBinding
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.screen.webview.WebViewActivity
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import com.privovio.mobilebackend.notes.CMNotesService
import module.SharedPreferencesManager
import module.WorkingState
import module.chipk.FirebaseEvent
import module.usecase.note.Note
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResearchReportFragment : Fragment(R.layout.fragment_research_report) {

    companion object {
        fun newInstance() = ResearchReportFragment()
    }

    private var _binding: FragmentResearchReportBinding? = null
    /**
     * Throws if used outside the view's lifetime, as in a late callback after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var reportAdapter: ResearchReportAdapter
    private val viewModel: ResearchReportViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentResearchReportBinding.bind(view)

        binding.reportSwipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        val version = ResearchReportVersion.getOrDefault(ResearchReportVersion.A)
        val viewHolderFactory = version.viewHolderFactory
        // The adapter must be assigned before observeViewState runs, because its observers call
        // submitList on it.
        reportAdapter = ResearchReportAdapter(viewHolderFactory, this::onReportClick)
        binding.reportRecyclerView.addDividerItemDecoration(R.drawable.research_report_divider)
        binding.reportRecyclerView.adapter = reportAdapter

        observeViewState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the RecyclerView does not keep
        // holding this fragment's adapter.
        binding.reportRecyclerView.adapter = null
        _binding = null
    }

    private fun onReportClick(note: Note) {
        // The note is marked read before leaving the screen, whether or not the fragment still has
        // a context.
        viewModel.readNote(note)
        FirebaseEvent.ClickResearchReport().logEvent()
        context?.also { context ->
            val hasPrice = note.price > 0
            startActivity(
                WebViewActivity.createIntent(
                    context,
                    CMNotesService.getNoteContentUrl(
                        SharedPreferencesManager.getInstance().chipKServerTemplate,
                        note.id
                    ),
                    note.title,
                    hasPrice,
                    hasPrice,
                    "研究報告"
                )
            )
        }
    }

    private fun observeViewState() {
        // Because of distinctUntilChanged, a state change that leaves the reports equal does not
        // resubmit the list.
        viewModel.state
            .map { it.reports }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { reports ->
                reportAdapter.submitList(reports)
            }

        viewModel.state
            .map { it.workingState }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { workingState ->
                binding.reportSwipeRefreshLayout.isRefreshing =
                    workingState is WorkingState.Loading

                if (workingState is WorkingState.Error &&
                    workingState.throwable is UnauthorizedException
                ) {
                    // Only an Error caused by UnauthorizedException shows the alert, and nothing
                    // happens if there is no activity.
                    lifecycleActivity?.showNoAuthAlert()
                }
            }
    }
}
