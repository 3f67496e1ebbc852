/*
 * Shows a stock leaderboard for one leader type, fed by a view model whose state LiveData drives
 * both the list adapter and an empty-list panel. The leader type is kept in the fragment's
 * arguments Bundle, so it can be set before the fragment is attached and still reach the view
 * model once the view exists. After attachment, setLeaderType forwards the type directly. onResume
 * and onPause start and stop the view model's work. Tapping a row opens the stock screen with
 * every id and name in the current list and the index of the tapped stock.
 */
package com.privovio.chipk.screen.leaderboard

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import module.chipk.FlurryModule
import module.repository.leaderboard.LeaderType
import module.usecase.stockleaderboard.LeaderboardItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class StockLeaderboardFragment : Fragment(R.layout.fragment_stock_leaderboard) {

    companion object {
        private const val ARG_LEADER_TYPE = "argLeaderType"

        fun newInstance() = StockLeaderboardFragment()
    }

    private val viewModel: LeaderboardViewModel by viewModel<LeaderboardViewModel>()

    private lateinit var leaderboardAdapter: LeaderboardAdapter

    /**
     * Creating an empty Bundle at construction lets setLeaderType write into arguments at any time
     * without a null Bundle to handle.
     */
    init {
        arguments = Bundle()
    }

    fun setLeaderType(leaderType: LeaderType) {
        arguments?.apply {
            putParcelable(ARG_LEADER_TYPE, leaderType)
        }

        // Before attachment the view model is left alone; onViewCreated reads the stored type back
        // and forwards it then.
        if (isAdded) {
            viewModel.setLeaderType(leaderType)
        }
    }

    private fun getLeaderType(): LeaderType? {
        return arguments?.getParcelable(ARG_LEADER_TYPE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        leaderboardAdapter = LeaderboardAdapter(
            onItemEventListener = { event, item ->
                onItemEvent(event, item)
            }
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.leaderboard_recyclerView)
        recyclerView.run {
            adapter = leaderboardAdapter
            addDividerItemDecoration(R.drawable.stock_leaderboard_divider)
        }

        // Replays the type stored by setLeaderType; if none was ever stored, this path passes
        // nothing to the view model.
        getLeaderType()?.let { leaderType ->
            viewModel.setLeaderType(leaderType)
        }

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so a recreated
        // view does not keep observers from the old one.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            onViewStateChanged(state)
        })
    }

    override fun onResume() {
        super.onResume()

        viewModel.resume()
    }

    /**
     * The view model is paused before the superclass call, mirroring onResume, which resumes it
     * after the superclass call.
     */
    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    private fun onViewStateChanged(viewState: LeaderboardViewState) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.leaderboard_recyclerView)

        // The position is read before submitList changes the list. If the first visible row was 0,
        // the callback scrolls back to the top once the new list is committed, so rows added above
        // stay in view. A missing or non-linear layout manager yields null rather than 0, so
        // isOnTop is then false.
        val isOnTop =
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0

        leaderboardAdapter.submitList(viewState.items) {
            if (isOnTop) {
                // The commit callback can run after the view is gone, so view is read nullably
                // here instead of requireView.
                view?.findViewById<RecyclerView>(R.id.leaderboard_recyclerView)
                    ?.scrollToPosition(0)
            }
        }

        val emptyListConstraintLayout =
            requireView().findViewById<ConstraintLayout>(R.id.empty_list_constraintLayout)

        // The panel follows the state's list rather than the adapter's, which may not be committed
        // yet.
        emptyListConstraintLayout.isVisible = viewState.items.isEmpty()
    }

    private fun onItemEvent(event: LeaderboardEvent, item: LeaderboardItem) {
        // Without a context nothing happens, since the intent below needs one.
        context?.let { hostContext ->
            when (event) {
                LeaderboardEvent.ViewStock -> {

                    val list = leaderboardAdapter.currentList
                    val stockIds = list.map { it.stockId }
                    val stockNames = list.map { it.stockName }
                    // Gives -1 if the tapped item is not in the adapter's current list.
                    val focusStockIndex = stockIds.indexOf(item.stockId)

                    // Falls back to an empty title when no leader type has been stored.
                    val tabTitle = getLeaderType()?.title.orEmpty()
                    FlurryModule.logEnterStockFromStockLeaderboard(item.stockId, tabTitle)

                    startActivity(
                        StockBargainingChipActivity.createCheckTrialLimitIntent(
                            hostContext,
                            stockIds,
                            stockNames,
                            focusStockIndex,
                            SubPageTab.Realtime
                        )
                    )
                }
            }
        }
    }
}
