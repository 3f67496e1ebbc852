/*
 * Shows a list of live videos in one of two modes, paid or free, chosen once from the fragment
 * arguments. Each mode builds its own LiveListAdapter. The adapter's click handler logs an
 * analytics event and opens either a player or a chat-room activity. Each mode then observes its
 * own LiveData from the shared LiveListViewModel: a successful list goes to the adapter, and a
 * failure shows an error toast. Only the free mode adds an endless-scroll listener, which asks the
 * view model for more items using the adapter's current item count.
 */
package com.privovio.chipk.screen.mainpage.media.livelist

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.chatroom.LiveChatRoomActivity
import com.privovio.chipk.screen.mainpage.media.LinearItemDecoration
import com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_media_live_list.view.*
import module.chipk.FlurryModule
import module.recyclerview.EndlessRecyclerViewScrollListener
import module.usecase.media.UseCaseLiveListItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import variable.ErrorHandleSet

class MediaLiveListFragment : Fragment(R.layout.fragment_media_live_list) {

    private val viewModel by viewModel<LiveListViewModel>()

    private var mIsFree = true
    private var mEvent: OnFinishEvent? = null

    interface OnFinishEvent {
        fun onLiveCMFinish()
    }

    companion object {
        private const val TAG = "MediaLiveListFragment"
        private const val INIT_IS_FREE = "initIsFree"

        /**
         * Stores the mode in the arguments bundle so it survives fragment recreation;
         * onViewCreated reads it back under INIT_IS_FREE.
         */
        fun newInstance(isFree: Boolean): MediaLiveListFragment {
            return MediaLiveListFragment().apply {
                arguments = bundleOf(INIT_IS_FREE to isFree)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to free mode; this flag decides which adapter, observer and
        // scroll listener are wired below.
        mIsFree = arguments?.getBoolean(INIT_IS_FREE) ?: true
        // This same layout manager is later given to the endless-scroll listener in free mode, so
        // both must refer to the one attached to the RecyclerView.
        val layoutManager = LinearLayoutManager(context)
        requireView().media_live_recyclerView.also {
            it.layoutManager = layoutManager
        }

        requireView().media_live_recyclerView.addItemDecoration(LinearItemDecoration())
        Log.d(TAG, "mIsFree:$mIsFree")
        if (!mIsFree) {
            val adapter = LiveListAdapter {
                // The cast assumes the paid list holds only paid items; any other item type would
                // throw ClassCastException.
                val item = it as UseCaseLiveListItem.PaidUseCaseLiveListData
                // Rows in the MORE_LIVE state ignore clicks. Current-live rows and all other rows
                // log different labels, then open the player with the item's id and auth flag.
                if (item.currentState != CurrentLiveVideoState.MORE_LIVE.state)
                {
                    //click event
                    if(item.currentState == CurrentLiveVideoState.CURRENT_LIVE.state) {
                        FlurryModule.LogClickVideo("付費直播開始")
                    }
                    else {
                        FlurryModule.LogClickVideo("付費直播")
                    }
                    requireContext().startActivity(
                        PaidMediaPlayActivity.createIntent(
                            requireContext(),
                            item.id,
                            item.hasAuth,
                            true
                        )
                    )
                }

            }
            requireView().media_live_recyclerView.adapter = adapter

            viewModel.paidLiveListState.observe(viewLifecycleOwner, { state ->
                when (state) {
                    is LiveListState.Success -> {
                        Log.d(TAG, "SUCCESS:${state.useCaseLiveList}")
                        // Sorted ascending by currentState before submitting, so rows appear
                        // grouped in the order of their state values.
                        adapter.submitList(state.useCaseLiveList.sortedBy {
                            (it as UseCaseLiveListItem.PaidUseCaseLiveListData).currentState
                        })
                    }

                    is LiveListState.Failure -> {
                        ErrorHandleSet.showErrorToast(activity, state.errorCode)
                    }
                }

            })

        } else {
            val adapter = LiveListAdapter {
                val item = it as UseCaseLiveListItem.FreeUseCaseLiveListData
                //click event
                FlurryModule.LogPlayLiveCM(item.id.toInt().toString())
                if(isLiveOngoing(item.noticeStartTime,item.noticeEndTime)){
                    FlurryModule.LogClickVideo("免費直播開始")
                }
                else{
                    FlurryModule.LogClickVideo("免費直播")
                }
                // The chat room receives the room id, zero online people, the title, and the
                // notice window as epoch milliseconds.
                val intent = Intent(requireContext(), LiveChatRoomActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("roomId", item.id.toInt())
                bundle.putInt("onlinePeople", 0)
                bundle.putString("chatRoomName", item.title)
                bundle.putLong("startTime", item.noticeStartTime.timeInMillis)
                bundle.putLong("endTime", item.noticeEndTime.timeInMillis)
                intent.putExtras(bundle)
                requireContext().startActivity(intent)
            }
            requireView().media_live_recyclerView.adapter = adapter

            viewModel.freeLiveListState.observe(viewLifecycleOwner, { state ->
                when (state) {
                    is LiveListState.Success -> {
                        Log.d(TAG, "SUCCESS:${state.useCaseLiveList}")
                        adapter.submitList(state.useCaseLiveList)
                    }

                    is LiveListState.Failure -> {
                        Log.d(TAG, "ERROR:${state.errorCode}")
                        ErrorHandleSet.showErrorToast(activity, state.errorCode)
                    }
                }
            })

            requireView().media_live_recyclerView.also {
                it.addOnScrollListener(object :
                    EndlessRecyclerViewScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                        // Loads by offset rather than by page: the adapter's current count tells
                        // the view model where the next batch starts, and the page argument is not
                        // used.
                        viewModel.loadMore(adapter.itemCount)
                    }
                })
            }
        }


    }
    /**
     * Returns true only when now lies strictly between start and end, since Calendar.before is
     * strict. For a 10:00 to 11:00 window, 10:30 gives true, but exactly 10:00 or 11:00 gives
     * false.
     */
    private fun isLiveOngoing(playStartTime:Calendar, playEndTime:Calendar): Boolean {
        val currentTime = Calendar.getInstance()
        if (currentTime.before(playEndTime) && playStartTime.before(currentTime)) {
            return true
        }
        return false
    }

    /**
     * Stores the listener in mEvent, replacing any earlier one.
     */
    fun setOnFinishEvent(event: OnFinishEvent) {
        mEvent = event
    }
}
