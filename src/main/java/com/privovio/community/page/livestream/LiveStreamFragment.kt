/*
 * Shows a pull-to-refresh, paged list of live stream posts whose data comes from
 * LiveStreamingViewModel. onViewCreated sets up the swipe layout, then the RecyclerView (divider,
 * scroll listener, adapter), then the view model observers and the first page request. The adapter
 * must exist before the observers run because they call it. showPosts is handed to the adapter and
 * isLoading drives the refresh spinner. Row clicks come back through clickDetail, and
 * onBackPressed scrolls the list to the top before it lets the back event pass.
 */
package com.privovio.community.page.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.analytics.CommunityTimeEvent
import com.privovio.community.di.COMMUNITY_LIVE_STREAMING_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.livestream.ILiveStreamPostView
import com.privovio.community.page.livestream.detail.LiveStreamDetailActivity
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.livestream.LiveStreamPost
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveStreamFragment : LoggerFragment(), ILiveStreamPostView {

    /**
     * Resolved lazily by Koin under the COMMUNITY_LIVE_STREAMING_VIEWMODEL qualifier. Every list
     * request and every observed state goes through it.
     */
    private val liveStreamingViewModel: LiveStreamingViewModel by viewModel(COMMUNITY_LIVE_STREAMING_VIEWMODEL)

    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * Assigned in initRecyclerView. Reading it before that step throws
     * UninitializedPropertyAccessException, which is why observeViewModel runs afterwards.
     */
    private lateinit var liveStreamAdapter: LiveStreamPostAdapter

    /**
     * Kept as a field so that onBackPressed can read the first visible position.
     */
    private lateinit var liveStreamLayoutManager: LinearLayoutManager

    /**
     * 取得此頁面的計時事件
     *
     * @return CommunityTimeEvent
     */
    override val communityTimeEvent: CommunityTimeEvent get() {
        // The pro-user flag is read again on every access, so the event follows the current
        // preference value.
        return CommunityTimeEvent.Page.Streaming(sharedPreferences.isProUser)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is discarded. The layout is inflated unattached because the fragment
        // manager adds it to the container.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_live_stream, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initRecyclerView must finish before observeViewModel, because the
        // observers submit to liveStreamAdapter.
        initSwipe()
        initRecyclerView()
        observeViewModel()
    }


    /**
     * 初始化滑動刷新
     *
     */
    private fun initSwipe() {
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.live_stream_swipeRefreshLayout)
            .setOnRefreshListener {
                // A refresh restarts from offset 0 with the second argument set to true. The
                // spinner is turned off by the isLoading observer, not here.
                liveStreamingViewModel.fetchLiveStreamList(0, true)
            }
    }

    /**
     * 初始化RecyclerView
     *
     */
    private fun initRecyclerView() {
        liveStreamLayoutManager = LinearLayoutManager(requireContext())
        requireView()
            .findViewById<RecyclerView>(R.id.live_stream_post_recyclerView)
            .let { recyclerView ->
                recyclerView.layoutManager = liveStreamLayoutManager
                // If the drawable resolves to null, no divider is added and the list still works.
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.community_shape_live_stream_post_divider,
                    null
                )?.let {
                    DividerItemDecoration(
                        requireContext(),
                        LinearLayout.VERTICAL
                    ).apply {
                        setDrawable(it)
                        requireView()
                            .findViewById<RecyclerView>(R.id.live_stream_post_recyclerView)
                            .addItemDecoration(this)
                    }
                }
            }.also {
                // Pages forward when scrolling stops and the list cannot scroll further down, that
                // is, when canScrollVertically(1) is false.
                requireView().findViewById<RecyclerView>(R.id.live_stream_post_recyclerView)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && !requireView().findViewById<RecyclerView>(R.id.live_stream_post_recyclerView)
                                    .canScrollVertically(1)
                            ) {
                                // Reaching the bottom of an empty list requests nothing, because
                                // the first page always comes from observeViewModel at offset 0.
                                if (liveStreamAdapter.currentList.isEmpty()) return
                                // The offset is the number of rows already shown. For example,
                                // with 20 posts loaded, the next request starts at 20.
                                liveStreamingViewModel.fetchLiveStreamList(
                                    liveStreamAdapter.itemCount
                                )
                            }
                        }
                    })
                // Glide.with(this) ties image loads to the fragment's lifecycle. The adapter holds
                // the fragment only through a WeakReference.
                liveStreamAdapter =
                    LiveStreamPostAdapter(
                        requestManager = Glide.with(this),
                        iLiveStreamPostView = WeakReference(this)
                    )
                requireView().findViewById<RecyclerView>(R.id.live_stream_post_recyclerView).adapter =
                    liveStreamAdapter
            }
    }

    /**
     * 監聽viewmodel
     *
     */
    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again when it is recreated.
        liveStreamingViewModel.showPosts.observe(viewLifecycleOwner) {
            liveStreamAdapter.submitList(it)
        }
        liveStreamingViewModel.fetchListError.observe(viewLifecycleOwner) {
            // Fetch errors are only logged, and nothing is shown to the user.
            Logger.d("t: $it")
        }
        liveStreamingViewModel.isLoading.observe(viewLifecycleOwner) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.live_stream_swipeRefreshLayout)
                .isRefreshing = it
        }
        // Runs after the observers are registered, so each view creation, including recreation,
        // requests offset 0 again.
        liveStreamingViewModel.fetchLiveStreamList(0)
    }

    companion object {
        fun newInstance() = LiveStreamFragment()
    }

    /**
     * 當使用者按下返回鍵
     * @return true：使用者返回鍵繼續往下傳遞
     * false: 使用者返回鍵事件到此攔截，不繼續傳遞
     */
    override fun onBackPressed(): Boolean {
        val firstVisibleItemPosition = liveStreamLayoutManager.findFirstVisibleItemPosition()
        // If the list is at the top or has no visible item, this returns true and the event passes
        // on. For example, a first position of 8 smooth-scrolls to the top, 40 jumps there at
        // once, and either returns false to consume the event.
        return if (firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition != 0) {
            if (firstVisibleItemPosition <= 15) {
                requireView().findViewById<RecyclerView>(R.id.live_stream_post_recyclerView)
                    .smoothScrollToPosition(0)
            } else {
                requireView().findViewById<RecyclerView>(R.id.live_stream_post_recyclerView)
                    .scrollToPosition(0)
            }
            false
        } else {
            true
        }
    }

    override fun clickDetail(data: LiveStreamPost) {
        Logger.d("data: $data")
        // The clicked post is only logged. LiveStreamDetailActivity is started with no extras.
        requireActivity().startActivity<LiveStreamDetailActivity>()
    }
}
