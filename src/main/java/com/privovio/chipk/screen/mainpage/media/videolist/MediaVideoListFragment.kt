/*
 * Shows either the paid or the free video list in one RecyclerView, chosen by a boolean fragment
 * argument. onViewCreated sets the layout and decoration, attaches the matching adapter, observes
 * the matching LiveData from VideoListViewModel and adds an endless-scroll listener that asks for
 * more rows. Both adapters exist from construction, and their click callbacks reach the
 * itemClickEvent overload for their item type. A paid click opens the paid player. A free click
 * logs the video, records it as read, shows the read mask and opens the free player with the URL
 * and title.
 */
package com.privovio.chipk.screen.mainpage.media.videolist

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.media.FreeVideoPlayPageActivity
import com.privovio.chipk.screen.mainpage.media.LinearItemDecoration
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import com.privovio.chipk.screen.mainpage.media.videolist.adapter.FreeVideoListAdapter
import com.privovio.chipk.screen.mainpage.media.videolist.adapter.PaidVideoListAdapter

import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.recyclerview.EndlessRecyclerViewScrollListener
import module.usecase.media.UseCaseFreeVideoListData
import module.usecase.media.UseCasePaidVideoListData

import org.koin.androidx.viewmodel.ext.android.viewModel

import variable.ErrorHandleSet

class MediaVideoListFragment : Fragment(R.layout.fragment_media_live_list) {

    companion object {
        private const val TAG = "MediaVideoListFragment"
        private const val INIT_IS_FREE = "initIsFree"

        /**
         * Passes the flag through the arguments bundle rather than a field, so the framework
         * restores it if the fragment is recreated.
         */
        fun setIsOnFreePage(isFree: Boolean): MediaVideoListFragment {
            val fragment: MediaVideoListFragment = MediaVideoListFragment()
            val bundle: Bundle = bundleOf(INIT_IS_FREE to isFree)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mIsFree: Boolean = false

    /**
     * The lambda's item type selects which itemClickEvent overload runs.
     */
    private val paidAdapter = PaidVideoListAdapter {
        itemClickEvent(it)
    }
    private val freeAdapter = FreeVideoListAdapter {
        itemClickEvent(it)
    }

    private val viewModel: VideoListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.media_live_recyclerView).layoutManager =
            layoutManager

        requireView().findViewById<RecyclerView>(R.id.media_live_recyclerView)
            .addItemDecoration(
                LinearItemDecoration()
            )

        // With no arguments at all this defaults to free, but a bundle that lacks the key gives
        // false and so the paid list.
        mIsFree = arguments?.getBoolean(INIT_IS_FREE) ?: true


        if (!mIsFree) {
            requireView().findViewById<RecyclerView>(
                R.id.media_live_recyclerView
            ).adapter = paidAdapter

            // Observing with viewLifecycleOwner ties updates to the view; Success replaces the
            // list through submitList, while Failure shows a toast and leaves the current rows as
            // they are.
            viewModel.paidPaidVideoListState.observe(viewLifecycleOwner, Observer{
                when (it) {
                    is PaidVideoListState.Success -> {
                        Log.d(TAG, it.useCasePaidVideoList.toString())
                        paidAdapter.submitList(it.useCasePaidVideoList)
                    }
                    is PaidVideoListState.Failure -> {
                        ErrorHandleSet.showErrorToast(requireActivity(), it.errorCode)
                    }
                }
            })

            requireView().findViewById<RecyclerView>(R.id.media_live_recyclerView)
                .addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        // Passes the number of rows already in the adapter, so with 20 paid rows
                        // shown this calls loadMore(20).
                        viewModel.loadMore(paidAdapter.itemCount)
                    }
                })
        } else {
            requireView().findViewById<RecyclerView>(
                R.id.media_live_recyclerView
            ).adapter = freeAdapter

            // Same handling as the paid branch: Success submits the new list, Failure only shows
            // the error toast.
            viewModel.freeVideoListData.observe(viewLifecycleOwner, Observer{
                when(it) {
                    is FreeVideoListState.Success -> {
                        freeAdapter.submitList(it.useCaseDataList)
                    }
                    is FreeVideoListState.Failure -> {
                        ErrorHandleSet.showErrorToast(requireActivity(), it.errorCode)
                    }
                }
            })

            requireView().findViewById<RecyclerView>(R.id.media_live_recyclerView)
                .addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                        // Uses the free adapter's row count, so the value passed depends on which
                        // list is on screen.
                        viewModel.loadMore(freeAdapter.itemCount)
                    }
                })
        }
    }

    /**
     * Logs the paid click, then opens the paid player with the item id and its hasAuth flag.
     */
    private fun itemClickEvent(layoutDataRepo: UseCasePaidVideoListData) {
        FlurryModule.LogClickVideo("付費影音")

        requireContext().startActivity(
            PaidMediaPlayActivity.createIntent(
                requireContext(),
                layoutDataRepo.id,
                layoutDataRepo.hasAuth,
                false
            )
        )
    }

    /**
     * Logging and marking the media id as read in shared preferences both happen before the player
     * activity starts.
     */
    private fun itemClickEvent(layoutDataRepo: UseCaseFreeVideoListData) {
        FlurryModule.logVideo(layoutDataRepo.mediaId.toString())
        FlurryModule.LogClickVideo("免費影音")
        SharedPreferencesManager.getInstance()
            .updateReadMediaList(layoutDataRepo.mediaId)
        // Looked up from the fragment's root view, so it is the first view with this id in the
        // whole tree, not one tied to the clicked row.
        requireView().findViewById<ConstraintLayout>(
            R.id.layout_read_mask
        ).visibility = View.VISIBLE

        // The free player gets the media only as these two string extras, so the keys must match
        // what it reads.
        val bundle = Bundle()
        bundle.putString("MediaUrl", layoutDataRepo.url)
        bundle.putString("MediaTitle", layoutDataRepo.title)
        val intent =
            Intent(requireContext(), FreeVideoPlayPageActivity::class.java)
        intent.putExtras(bundle)
        requireContext().startActivity(intent)
    }
}
