/*
 * Shows the member's bought media in a RecyclerView fed by BoughtListViewModel, and opens the
 * player when an item is tapped. onViewCreated attaches the adapter, layout manager and
 * decoration, then observes the state LiveData. Each Success replaces the adapter's list, and each
 * Failure shows an error toast. Scrolling near the end asks the ViewModel for the next page, using
 * the current item count as the skip count. Taps go through clickAction, which holds back non-live
 * items whose start time has not yet come.
 */
package com.privovio.chipk.screen.mainpage.media.boughtlist

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.media.LinearItemDecoration
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import module.chipk.DateTimeConvert
import module.recyclerview.EndlessRecyclerViewScrollListener
import module.repository.media.MediaType
import module.usecase.media.UseCaseBoughtListData
import org.koin.androidx.viewmodel.ext.android.viewModel
import variable.ErrorHandleSet
import java.util.Calendar

class MediaBoughtListFragment : Fragment(R.layout.fragment_bought_list) {
    private val viewModel: BoughtListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val boughListAdapter = BoughtListAdapter { item ->
            clickAction(item)
        }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.media_bought_recyclerView)
            .layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.media_bought_recyclerView)
            .adapter = boughListAdapter
        requireView().findViewById<RecyclerView>(R.id.media_bought_recyclerView)
            .addItemDecoration(LinearItemDecoration())
        // Observing with viewLifecycleOwner ties the observer to the view's lifecycle, so it stops
        // when the view is destroyed and is not registered twice when the view is rebuilt.
        viewModel.boughtListState.observe(viewLifecycleOwner, Observer {
            when (it) {
                is BoughtListState.Success -> {
                    boughListAdapter.submitList(it.useCaseBoughtList)
                    Log.d(TAG, "success: ${it.useCaseBoughtList}")
                    val emptyLayout =
                        requireView().findViewById<LinearLayout>(R.id.empty_bought_layout)
                    // The empty layout appears only when the adapter reports zero items right
                    // after the list is submitted.
                    emptyLayout.visibility =
                        if (boughListAdapter.itemCount == 0) View.VISIBLE else View.GONE
                }
                is BoughtListState.Failure -> {
                    Log.d(TAG, "fail")
                    ErrorHandleSet.showErrorToast(lifecycleActivity as Activity, it.errorCode)
                }
                else -> {
                }
            }
        })

        // endless scrolling
        requireView().findViewById<RecyclerView>(R.id.media_bought_recyclerView)
            .addOnScrollListener(object :
                EndlessRecyclerViewScrollListener(linearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // Items already shown are skipped: with 50 items loaded, the next request is
                    // skip 50, fetch 20.
                    viewModel.loadMore(boughListAdapter.itemCount)
                }
            })
    }

    private fun clickAction(dataRepo: UseCaseBoughtListData) {
        val isLive = dataRepo.mediaType == MediaType.LIVE
        // Live items always open. Other items open only once their start time is at or before now;
        // otherwise a dialog shows the formatted start time and nothing plays.
        if (!isLive && dataRepo.startTime.after(Calendar.getInstance())) {
            // The "HH" in this pattern gives a 24-hour clock.
            val time = DateTimeConvert.GetFormatTime(dataRepo.startTime, "yyyy.MM.dd HH:mm")
            // Because the dialog is not cancelable, back or an outside touch won't close it; only
            // its single button does.
            AlertDialog.Builder(this.requireContext())
                .setTitle("準備中")
                .setMessage("影音還未上架\n請於${time}後\n再進行觀看")
                .setNegativeButton("確定", null)
                .setCancelable(false)
                .show()
        } else {
            // A bought item is paid for, so the player opens with auth; isLive tells the player
            // whether the item is live.
            val playVideoIntent = PaidMediaPlayActivity.createIntent(
                requireContext(),
                dataRepo.id,
                true,
                isLive
            )
            requireContext().startActivity(playVideoIntent)
        }
    }

    companion object {
        private const val TAG = "MediaBoughtListFragment"
    }
}
