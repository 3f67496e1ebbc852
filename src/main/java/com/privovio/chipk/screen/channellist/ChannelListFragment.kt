/*
 * Shows a paged channel list for the ChannelListRequest stored in the fragment's arguments. That
 * request is passed to the view model. onViewCreated builds the adapter and an endless-scroll
 * listener that asks the view model for more items. onActivityCreated observes the view state and
 * submits each Success list to the adapter. Row events either open a channel screen or forward
 * follow and unfollow to the view model.
 */
package com.privovio.chipk.screen.channellist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import kotlinx.android.synthetic.main.channel_list_fragment.*
import module.chipk.FlurryModule
import module.recyclerview.EndlessRecyclerViewScrollListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChannelListFragment : Fragment(R.layout.channel_list_fragment) {

    companion object {

        private const val ARG_CHANNEL_LIST_REQUEST = "argChannelListRequest"

        fun newInstance(
            request: ChannelListRequest
        ): ChannelListFragment {
            return ChannelListFragment().apply {
                // The init block always sets a fresh Bundle, so the non-null assertion holds for
                // instances built here.
                arguments!!.let {
                    it.putParcelable(ARG_CHANNEL_LIST_REQUEST, request)
                }
            }
        }
    }

    init {
        arguments = Bundle()
    }

    /**
     * A missing or wrong-typed argument yields null, and that null is still passed to the view
     * model.
     */
    private val channelListRequest: ChannelListRequest? by lazy {
        arguments?.getParcelable(ARG_CHANNEL_LIST_REQUEST) as? ChannelListRequest
    }

    private lateinit var channelAdapter: ChannelAdapter

    private val viewModel : ChannelListViewModel by viewModel { parametersOf(channelListRequest) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channel_recyclerView.addDividerItemDecoration(R.drawable.channel_divider)

        channelAdapter = ChannelAdapter { itemEvent ->
            onItemEvent(itemEvent)
        }

        channel_recyclerView.adapter = channelAdapter

        // The cast throws if the layout does not give the RecyclerView a LinearLayoutManager.
        val layoutManager = channel_recyclerView.layoutManager as LinearLayoutManager
        channel_recyclerView.addOnScrollListener(
            object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    viewModel.loadMore()
                }
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onViewCreated runs before this, so channelAdapter is already initialized when state
        // arrives; viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            onViewStateChange(state)
        })
    }

    private fun onItemEvent(itemEvent: ItemEvent) {
        if (itemEvent is ItemEvent.Channel.ViewPersonalChannel) {
            context?.let {
                startActivity(PersonalChannelActivity.createIntent(it, itemEvent.channelId, null))
            }

        } else if (itemEvent is ItemEvent.Channel.Follow) {
            //在追蹤頻道列表裡按追蹤
            FlurryModule.logFollowFromChannelList()
            viewModel.followChannel(itemEvent.channelId)
        } else if (itemEvent is ItemEvent.Channel.Unfollow) {
            viewModel.unfollowChannel(itemEvent.channelId)
        }
    }

    private fun onViewStateChange(viewState: ChannelListViewState) {
        when(viewState) {
            // Loading and Error leave the current list on screen unchanged.
            ChannelListViewState.Loading -> {
            }

            ChannelListViewState.Error -> {
            }

            is ChannelListViewState.Success -> {
                val channels = viewState.channels
                // submitList diffs against the previous list, so a changed isFollowed rebinds only
                // that row.
                channelAdapter.submitList(channels)
            }
        }
    }
}
