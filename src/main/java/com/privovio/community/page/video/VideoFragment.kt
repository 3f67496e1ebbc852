/*
 * Shows a paged list of video posts from VideoViewModel in a RecyclerView, with pull-to-refresh, a
 * shimmer skeleton while loading, and colours and layout taken from a style passed in the
 * arguments. newInstance stores the source, style and an optional promoted video id in the
 * arguments, and the lazy fields read them back. onViewCreated sets up refresh, list, skeleton,
 * background and observers in that order, and the last step triggers the first fetch at offset 0.
 * Each list the view model emits goes to the adapter and may open the promoted video once, either
 * from the list or by fetching its details from MediaWeb. Clicks log an analytics event and pass
 * through preferDetail, which either starts VideoDetailActivity or sends a no-auth event.
 */
package com.privovio.community.page.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.R
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.CommunityTimeEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.di.COMMUNITY_VIDEO_VIEWMODEL
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.videodetail.VideoDetailActivity
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.video.VideoPost
import com.ethanhua.skeleton.Skeleton
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 影音
 */
class VideoFragment : LoggerFragment(), IVideoPostView {

    /**
     * Resolved through Koin with the named qualifier, and videoSource is passed as the creation
     * parameter. The lazy is not synchronized, so first access must come from the main thread
     * after the arguments are set.
     */
    private val videoViewModel: VideoViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        getViewModel<VideoViewModel>(COMMUNITY_VIDEO_VIEWMODEL) {
            parametersOf(videoSource)
        }
    }

    /**
     * Falls back to VideoSource.Paid when there are no arguments or the stored value is not a
     * VideoSource.
     */
    private val videoSource: VideoSource by lazy {
        arguments?.getSerializable(ARG_VIDEO_SOURCE_KEY) as? VideoSource?
            ?: VideoSource.Paid
    }

    /**
     * getLong returns 0 when the key is absent. 0 means no promotion, because the showPosts
     * observer skips showVideoPromotion in that case.
     */
    private val promoVideoId: Long by lazy {
        arguments?.getLong(ARG_VIDEO_ID_KEY) ?: 0
    }

    /**
     * Read on every access to isProUser, so checks use the current stored value rather than one
     * cached at creation.
     */
    private val sharedPreferences: CommunitySharedPreferences by lazy(mode = LazyThreadSafetyMode.NONE) {
        getKoin().get<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME)
    }

    /**
     * These lateinit fields are assigned in onCreate, initRecyclerView and initSkeleton. Reading
     * one earlier, for example calling onBackPressed before the view exists, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postLinearLayoutManager: LinearLayoutManager
    private lateinit var skeletonHandler: SkeletonHandler
    private lateinit var videoPostAdapter: VideoPostAdapter
    private lateinit var videoStyle: CommunityVideoStyle

    /**
     * Built anew on each read, so the isPro flag follows the current preference.
     */
    override val communityTimeEvent: CommunityTimeEvent get() {
        return CommunityTimeEvent.Page.Media(isPro = sharedPreferences.isProUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the style from the arguments, or the default style when either the arguments or
        // that entry is missing.
        arguments?.let {
            videoStyle = it.getParcelable(ARG_VIDEO_STYLE_KEY) ?: CommunityVideoStyle()
        } ?: kotlin.run {
            videoStyle = CommunityVideoStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initSkeleton wraps videoPostAdapter, so initRecyclerView must run first.
        // observeViewModel comes last because its fetch leads to isLoading updates that call
        // skeletonHandler.hide.
        initSwipeRefresh()
        initRecyclerView()
        initSkeleton()
        setStyle()
        observeViewModel()
    }

    private fun initSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.video_swipe_refresh_layout).apply {
            setOnRefreshListener {
                // A refresh reloads from offset 0 instead of appending.
                videoViewModel.fetchVideoList(0)
            }
        }
    }

    /**
     * Returns true only when the list is empty or already at the top. Otherwise it scrolls back
     * and returns false: a first visible position of 8 scrolls smoothly, while 25 jumps straight
     * to the top so a long animation is avoided.
     */
    override fun onBackPressed(): Boolean {
        return when (val firstVisibleItemPosition =
            postLinearLayoutManager.findFirstVisibleItemPosition()) {
            RecyclerView.NO_POSITION, 0 -> true
            else -> {
                if (firstVisibleItemPosition <= 10) {
                    requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView)
                        .smoothScrollToPosition(0)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView)
                        .scrollToPosition(0)
                }
                false
            }
        }
    }

    private fun initRecyclerView() {
        postLinearLayoutManager = LinearLayoutManager(requireContext())
        videoPostAdapter = VideoPostAdapter(
            style = videoStyle.cardStyle,
            requestManager = Glide.with(this),
            iVideoPostView = WeakReference(this@VideoFragment)
        )

        requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView).apply {
            layoutManager = postLinearLayoutManager

            // The divider is added only when the drawable resolves, so a missing drawable leaves
            // the list without dividers.
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.community_shape_writing_post_divider,
                null
            )?.let {
                val divider = DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
                divider.setDrawable(it)
                addItemDecoration(divider)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Acts only once scrolling has settled, so a single fling asks for one page,
                    // not many.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                    val canScrollDown = requireView().findViewById<RecyclerView>(
                        R.id.video_post_recyclerView
                    ).canScrollVertically(1)

                    // canScrollVertically(1) is false at the bottom. The next page starts at the
                    // adapter's item count, so 20 loaded items request fetchVideoList(20). An
                    // empty list is skipped so the bottom check does not fetch before the first
                    // page has arrived.
                    if (!canScrollDown) {
                        if (videoPostAdapter.currentList.isEmpty()) return
                        videoViewModel.fetchVideoList(videoPostAdapter.itemCount)
                    }
                }
            })
    }

    private fun initSkeleton() {
        // The skeleton is shown at once in place of the adapter and stays until the isLoading
        // observer calls hide.
        skeletonHandler = SkeletonHandler(
            Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView))
                .adapter(videoPostAdapter)
                .shimmer(true)
                .color(videoStyle.skeletonStyle.shimmerColor)
                .angle(videoStyle.skeletonStyle.shimmerAngle)
                .frozen(false)
                .duration(videoStyle.skeletonStyle.shimmerDuration)
                .count(videoStyle.skeletonStyle.skeletonCount)
                .load(R.layout.community_layout_skeleton_video_base)
                .show()
        )
    }

    private fun setStyle() {
        requireView().findViewById<ConstraintLayout>(R.id.video_container_constraintLayout)
            .setBackgroundColor(
                ContextCompat.getColor(requireContext(), videoStyle.backgroundColor)
            )
    }

    private fun observeViewModel() {
        videoViewModel.fetchError.observe(
            viewLifecycleOwner,
            Observer {
                it?.let { error ->
                    Logger.d("error $error")
                }
            }
        )

        // A non-null value drives the refresh spinner, and the first false value also removes the
        // skeleton.
        videoViewModel.isLoading.observe(
            viewLifecycleOwner,
            Observer {
                it?.let { isLoading ->
                    requireView().findViewById<SwipeRefreshLayout>(R.id.video_swipe_refresh_layout)
                        .isRefreshing = isLoading
                    if (!isLoading) {
                        skeletonHandler.hide()
                    }
                }
            }
        )

        videoViewModel.showPosts.observe(
            viewLifecycleOwner,
            Observer {
                // The adapter's list also sets the next page offset used by the scroll listener.
                videoPostAdapter.submitList(it)

                // promoteShown belongs to the view model, so the promotion opens at most once,
                // even after the view is recreated.
                if (it.isNotEmpty() &&
                    !videoViewModel.promoteShown &&
                    promoVideoId != 0L
                ) {
                    showVideoPromotion(it)
                }
            }
        )

        videoViewModel.fetchVideoList(0)
    }

    /**
     * forEachIndexed is inline, so the return inside it leaves showVideoPromotion after the first
     * match. A matched post is scrolled to and opened from its own data.
     */
    private fun showVideoPromotion(videoPosts: List<VideoPost>) {
        // in listing
        videoPosts.forEachIndexed { index, video ->
            if (video.id == promoVideoId) {
                videoViewModel.promoteShown = true
                requireView().findViewById<RecyclerView>(R.id.video_post_recyclerView)
                    .scrollToPosition(index)
                preferDetail(video)
                return
            }
        }

        // not in listing
        if (!videoViewModel.promoteShown) {
            // The flag is set before the request starts, so later list emissions do not start a
            // second lookup. If getMediaInfo fails, getOrNull yields null and nothing opens, but
            // the flag stays set.
            videoViewModel.promoteShown = true
            lifecycleScope.launch {
                getKoin().get<MediaWeb>()
                    .getMediaInfo(promoVideoId)
                    .getOrNull()
                    ?.let {
                        // Missing fields get defaults. A null price becomes 0.0, which
                        // preferDetail treats as free.
                        preferDetail(
                            title = it.title ?: "",
                            hasAuth = it.hasAuth ?: false,
                            price = it.price?.toDouble() ?: 0.0,
                            thumbnailUrl = it.previewImageUrl ?: "",
                            videoId = it.id ?: 0
                        )
                    }
            }
        }
    }

    override fun clickToDetail(post: VideoPost) {
        // Chooses the free or paid watch event from post.isFree and logs it before the access
        // check, so the event is sent even when access is then refused.
        val event = if (post.isFree) {
            CommunityEvent.Video.WatchMediaFree(
                accessType = AccessType.getType(sharedPreferences.isProUser),
                id = post.id
            )
        } else {
            CommunityEvent.Video.WatchMediaPaid(
                accessType = AccessType.getType(sharedPreferences.isProUser),
                id = post.id
            )
        }
        LoggerAnalyticsAdapter.logEvent(event = event)

        preferDetail(post)
    }

    private fun preferDetail(post: VideoPost) {
        preferDetail(
            title = post.title,
            hasAuth = post.hasAuth,
            price = post.price,
            thumbnailUrl = post.thumbnailUrl,
            videoId = post.id
        )
    }

    private fun preferDetail(
        title: String,
        hasAuth: Boolean,
        price: Double,
        thumbnailUrl: String,
        videoId: Long
    ) {
        // Access is granted when the user is pro and the video has hasAuth, or when the price is
        // exactly 0.0. For example, a non-pro user with hasAuth true and price 30.0 is refused,
        // while a pro user with hasAuth false and price 0.0 gets in.
        val isValid = if (sharedPreferences.isProUser && hasAuth) {
            // 權限有到就一定給進
            true
        } else if (price == 0.0) {
            // 不用權限，只要價格為 0，就準進。
            true
        } else {
            // 其餘都不給進
            false
        }

        if (isValid) {
            startActivity(
                VideoDetailActivity.createIntent(
                    context = requireContext(),
                    title = title,
                    previewUrl = thumbnailUrl,
                    mediaId = videoId,
                    style = videoStyle.detailStyle
                )
            )
        } else {
            // A refused video leaves the page unchanged and sends the no-auth event.
            CommunityOutEventManager.sendVideoNoAuthEvent(requireContext())
        }
    }

    companion object {
        private const val ARG_VIDEO_SOURCE_KEY = "arg_video_source_key"
        private const val ARG_VIDEO_STYLE_KEY = "arg_video_style_key"
        private const val ARG_VIDEO_ID_KEY = "arg_video_id_key"

        /**
         * [videoSource]  - 影片類別
         * [style]  - 影片的樣式
         */
        fun newInstance(
            videoSource: VideoSource,
            style: CommunityVideoStyle,
            videoId: Long
        ): VideoFragment {
            // bundleOf stores the source as a Serializable and the style as a Parcelable, which
            // matches the getSerializable and getParcelable reads in the lazy fields and in
            // onCreate.
            val args = bundleOf(
                ARG_VIDEO_SOURCE_KEY to videoSource,
                ARG_VIDEO_STYLE_KEY to style,
                ARG_VIDEO_ID_KEY to videoId,
            )
            val fragment = VideoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
