/*
 * Shows a community forum feed as a fragment nested inside a parent fragment, with a list of
 * posts, pull-to-refresh, paging of older posts and a loading skeleton. It also decides which
 * visible video post should autoplay. onCreate reads the page selection and styles from the
 * arguments. onViewCreated then wires the views in a fixed order, and the observers push
 * ForumViewModel state (join status, loading, page data, delete and report results) into the
 * views. The adapter reports taps back through the IForumPostView and IForumPromotionView
 * callbacks, which log analytics and either call the view model or open other activities. The
 * detail and new-post activities report back through onActivityResult, using the request codes and
 * extras defined in the companion object.
 */
package com.privovio.community.page.forum

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.CommunityTimeEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.analytics.PageFrom
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.di.COMMUNITY_MAIN_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.model.forum.IVideoPlayTargetDetector
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.main.CommunityMainViewModel
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.main.dialog.MoreActionBottomSheetDialogFragment
import com.privovio.community.page.newpost.NewPostActivity
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.page.postdetail.PostDetailActivity
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.ForumPromotion
import com.ethanhua.skeleton.Skeleton
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Forum page
 * */
class ForumFragment : LoggerFragment(),
                      IForumPostView,
                      IForumPromotionView,
                      IVideoPlayTargetDetector<ForumPost> {

    /**
     * Resolved from the parent fragment, so this view model is shared with the parent and with its
     * other children. requireParentFragment throws if this fragment is not nested inside another
     * fragment.
     */
    private val mainViewModel: CommunityMainViewModel by lazy {
        requireParentFragment().getViewModel(CommunityMainViewModel::class, COMMUNITY_MAIN_VIEWMODEL)
    }

    /**
     * Not synchronized, so it must only be touched from the main thread, as every caller in this
     * class is.
     */
    private val forumViewModel: ForumViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ForumViewModel::class, COMMUNITY_FORUM_VIEWMODEL)
    }

    /**
     * Built again on each read, so it reflects the current pro status in shared preferences.
     */
    override val communityTimeEvent: CommunityTimeEvent get() = CommunityTimeEvent.Page.Forum(sharedPreferences.isProUser)

    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    private lateinit var forumPostListAdapter: ForumPostListAdapter

    /**
     * Created on first use, and it needs an attached context at that moment. settingVideoPlay is
     * the first caller during view setup.
     */
    private val forumPlayVideo: ForumPlayVideo by lazy {
        ForumPlayVideo(requireContext())
    }
    //支援播放影片時，View 可見高度
    private var playViewCanPlayHeight = 0
    //支援播放影片時，View 可見寬度
    private var playViewCanPlayWidth = 0

    /**
     * Set in initRecyclerViewAdapter. onBackPressed and the visible-position queries rely on it,
     * so they must not run before onViewCreated.
     */
    private lateinit var forumPostLinearLayoutManager: LinearLayoutManager

    private lateinit var forumStyle: CommunityForumStyle

    private lateinit var newPostStyle: CommunityNewPostStyle

    /**
     * Null when no arguments were given. The adapter then falls back to a default ForumPageSelect.
     */
    private var pageSelect: ForumPageSelect? = null

    private lateinit var skeletonHandler: SkeletonHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both styles fall back to their defaults so the lateinit fields are
        // always set. Arguments built by getArguments hold only the page selection, so the style
        // lookups also fall back to defaults in that case.
        arguments?.let { bundle ->
            pageSelect = bundle.getParcelable(ARG_PAGE_SELECT_KEY)
            forumStyle = bundle.getParcelable(ARG_FORUM_STYLE_KEY) ?: CommunityForumStyle()
            newPostStyle = bundle.getParcelable(ARG_NEW_POST_STYLE_KEY) ?: CommunityNewPostStyle()
        } ?: run {
            forumStyle = CommunityForumStyle()
            newPostStyle = CommunityNewPostStyle()
        }
    }

    /**
     * The super call's returned view is discarded, and only the inflated forum layout is used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_forum, container, false)
    }

    /**
     * Order matters here. The screen size must be known before video detection runs. The adapter
     * must exist before the skeleton wraps it. The skeleton must exist before observeViewModel,
     * because the loading observer calls skeletonHandler.hide.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //settingStyle
        requireView().findViewById<ConstraintLayout>(R.id.forum_container_constraintLayout).apply {
            setBackgroundColor(
                ContextCompat.getColor(requireContext(), forumStyle.backgroundColor)
            )
        }
        //setting view visible height.
        settingViewVisibleHeightWidth()
        //setting video play
        settingVideoPlay()
        //setting SwipeRefreshLayout
        settingSwipeRefreshLayout()
        //recyclerView
        initRecyclerViewAdapter()
        //skeleton
        initSkeleton()
        //no auth view
        initNoAuthView()
        //observer
        observeViewModel()
    }

    /**
     * Shared-element transitions are installed on the host activity's window, so they apply to the
     * scene transitions started from this page.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().window.apply {
            //for shared element.
            val transitionInflater = TransitionInflater.from(requireContext())
            sharedElementEnterTransition = transitionInflater.inflateTransition(R.transition.community_post_detail_transform)
            sharedElementExitTransition = transitionInflater.inflateTransition(R.transition.community_post_detail_transform)
        }
    }

    override fun onResume() {
        super.onResume()
        // resumePlayer is called inside a coroutine tied to this fragment's lifecycle, so the work
        // is cancelled if the fragment is destroyed.
        lifecycleScope.launch {
            forumPlayVideo.resumePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is released on every pause and resumed again in onResume.
        forumPlayVideo.releasePlayer()
    }

    override fun onDestroyView() {
        // The detector link is cleared before the view is torn down, so the player no longer
        // queries views that have been removed.
        forumPlayVideo.setDetect(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        forumPlayVideo.onDestroy()
    }

    /**
     * Handles results from the post detail page and the new-post page. Any other request code
     * falls through to the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FORUM_POST_DETAIL_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    Logger.d("Post status has change.")
                    data?.let { intent ->
                        if (intent.getBooleanExtra(ARG_HAS_DELETE, false)) {
                            // A delete result whose id is the missing-value default of -1 is
                            // ignored. Only a real id triggers a cache refresh and the success
                            // toast.
                            intent.getLongExtra(ARG_DELETE_POST_ID, -1).takeIf {
                                it != -1L
                            }?.let {
                                forumViewModel.refreshDataFromCache()
                                Toast.makeText(requireActivity(), R.string.community_delete_post_success, Toast.LENGTH_SHORT).show()
                            }
                        }
                        else {
                            // A non-delete result carries the changed post. It is merged into the
                            // list first, and then fetched again from the server by its id.
                            intent.getParcelableExtra<ForumPost>(ARG_REPLY_ACTION_POST_KEY)?.apply {
                                forumViewModel.refreshDataFromDetail(this)
                                forumViewModel.fetchSingleArticle(this.id)
                            }
                        }
                    }
                }
            }
            FORUM_POST_NEW_POST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful new post, the newest page is reloaded so the post appears
                    // at the top.
                    forumViewModel.fetchLatestForumPage()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 設定 view 可見高度
     * */
    private fun settingViewVisibleHeightWidth() {
        // Stores the full display size in pixels. getTargetPosition and
        // getVisibleVideoPlayViewYPosition compare window positions against the height, for
        // example 2000 for a 1080x2000 display.
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayHeight = windowManager.defaultDisplay
        val point = Point()
        displayHeight.getSize(point)
        playViewCanPlayWidth = point.x
        playViewCanPlayHeight = point.y
    }

    /**
     * Setting video play
     * */
    private fun settingVideoPlay() {
        // This fragment acts as the detector that the player asks which item to play. The player
        // also listens to events from the post list.
        forumPlayVideo.setDetect(this)
        forumPlayVideo.addViewEventListener(
            recyclerView = requireView().findViewById(R.id.forum_post_recyclerView)
        )
    }

    /**
     * Setting SwipeRefreshLayout
     * */
    private fun settingSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull gesture reloads the newest page. The spinner is turned off by the
                // isLoading observer, not here.
                forumViewModel.fetchLatestForumPage()
            }
        })
    }

    /**
     * Initial RecyclerView
     * */
    private fun initRecyclerViewAdapter() {
        // The same layout manager instance is kept in a field, because it is later queried for the
        // first and last visible positions.
        forumPostLinearLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).apply {
            layoutManager = forumPostLinearLayoutManager
        }
        // A vertical divider uses the custom drawable when the resource resolves. Otherwise the
        // default divider drawable is kept.
        val drawable = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawableRes = ResourcesCompat.getDrawable(resources, R.drawable.community_shape_forum_post_divider, null)
        drawableRes?.let {
            drawable.setDrawable(it)
        }
        // The content width is the screen width minus both content margins in pixels, with the
        // float sum truncated. For example, 1080 - (48.0 + 48.0) gives 984.
        val forumPostContentWidth = resources.displayMetrics.widthPixels - (resources.getDimension(R.dimen.community_forum_post_content_start_margin) + resources.getDimension(R.dimen.community_forum_post_content_end_margin)).toInt()
        requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).addItemDecoration(drawable)
        //滑動到底部進行抓舊文章
        requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // Paging fires only when scrolling has stopped and the list cannot scroll further
            // down, which means the user rested at the bottom.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(1).not()){
                    // If the last index is no greater than headerOffset, the fetch is skipped. For
                    // example, itemCount 1 with headerOffset 1 gives lastItemPosition 0, and
                    // nothing is fetched.
                    val lastItemPosition = forumPostListAdapter.itemCount - 1
                    if (lastItemPosition <= forumPostListAdapter.headerOffset) {
                        return
                    }

                    // Older posts are requested relative to the id of the last item currently in
                    // the list.
                    forumViewModel.fetchOldPosts(
                        baseArticleId = forumPostListAdapter.getItem(lastItemPosition).id
                    )

                }
            }
        })

        // The adapter gets weak references to this fragment, so it does not keep the fragment
        // alive through its callbacks.
        val fragmentWeakReference = WeakReference(this as IForumPostView)
        val promotionWeakReference = WeakReference(this as IForumPromotionView)
        forumPostListAdapter = ForumPostListAdapter(
            contentWidth = forumPostContentWidth,
            postView = fragmentWeakReference,
            promotionView = promotionWeakReference,
            style = forumStyle,
            requestManager = Glide.with(this),
            forumPageSelect = pageSelect ?: ForumPageSelect()
        )
    }

    /**
     * Initial skeleton view
     * */
    private fun initSkeleton() {
        // The real adapter is handed only to Skeleton.bind and is never set on the RecyclerView
        // directly here. The skeleton rows are shown immediately, with the shimmer settings taken
        // from the forum style.
        val recyclerViewSkeletonScreen = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView))
            .adapter(forumPostListAdapter)
            .shimmer(true)
            .color(forumStyle.skeletonStyle.shimmerColor)
            .angle(forumStyle.skeletonStyle.shimmerAngle)
            .frozen(false)
            .duration(forumStyle.skeletonStyle.shimmerDuration)
            .count(forumStyle.skeletonStyle.skeletonCount)
            .load(R.layout.community_layout_skeleton_forum_base)
            .show()

        // Held in a field so the loading observer can hide the skeleton once loading ends.
        skeletonHandler = SkeletonHandler(recyclerViewSkeletonScreen)
    }

    /**
     * Setting no auth view OnClickListener
     * */
    private fun initNoAuthView() {
        requireView().findViewById<Button>(R.id.no_auth_button).setOnClickListener {
            // The tap is forwarded to the out-event manager, which lets the host react to a user
            // who has no access.
            CommunityOutEventManager.sendForumNoAuthEvent(requireContext())
        }
    }

    private fun observeViewModel() {
        mainViewModel.apply {
            // A non-null value is only logged here, and no view is updated.
            userRankingChange.observe(viewLifecycleOwner){ hasChange ->
                if (hasChange != null) {
                    Logger.d("ManagerList has got.")
                }
            }
            community.observe(viewLifecycleOwner){ community ->
                community?.let {
                    // Each community emission refreshes the user ranking data in the forum view
                    // model.
                    forumViewModel.refreshUserRanking(community)
                }
            }
        }
        forumViewModel.apply {
            //is join status
            isJoin.observe(viewLifecycleOwner){ isJoin ->
                if (isJoin) {
                    // The list and the not-joined screen are mutually exclusive: exactly one of
                    // them is visible at a time.
                    requireView().findViewById<NestedScrollView>(R.id.no_join_nestedScrollView).visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout).visibility = View.VISIBLE
                }
                else {
                    requireView().findViewById<NestedScrollView>(R.id.no_join_nestedScrollView).visibility = View.VISIBLE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout).visibility = View.GONE
                }
            }

            //loading
            isLoading.observe(viewLifecycleOwner){ isLoading ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.forum_post_swipeRefreshLayout).apply {
                    // The pull-to-refresh spinner follows the loading flag in both directions.
                    isRefreshing = isLoading
                }

                if (isLoading.not()) {
                    // Each time loading ends, the skeleton is hidden, which is the first point
                    // where real content can be shown.
                    skeletonHandler.hide()
                }
            }

            //error
            error.observe(viewLifecycleOwner){ communityError ->
                communityError?.let {
                    Logger.e(it.toString())
                }
            }

            //deletePost error
            deletePostError.observe(viewLifecycleOwner){ throwable ->
                throwable?.let {
                    Logger.d("deletePostError: $throwable")
                    // A failed delete still dismisses the progress dialog, so the screen is not
                    // left blocked.
                    hideProgressingDialog()
                }
            }

            //deletePost success
            deletePostSuccess.observe(viewLifecycleOwner) {
                it?.let {
                    hideProgressingDialog()

                    // The delete analytics event is logged only on success, after the dialog is
                    // dismissed.
                    LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.DeletePost(
                        accessType = AccessType.getType(sharedPreferences.isProUser),
                        from = PageFrom.FORUM
                    ))

                    Toast.makeText(requireActivity(), R.string.community_delete_post_success, Toast.LENGTH_SHORT).show()
                }
            }

            //impeach error
            impeachError.observe(viewLifecycleOwner){ throwable ->
                throwable?.let {
                    Logger.d("impeachError: $throwable")
                }
            }

            //impeach success
            impeachSuccess.observe(viewLifecycleOwner){
                it?.let {

                    LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.ImpeachPost(
                        accessType = AccessType.getType(sharedPreferences.isProUser),
                        from = PageFrom.FORUM
                    ))

                    Toast.makeText(requireActivity(), R.string.community_impeach_post_success, Toast.LENGTH_SHORT).show()
                }
            }

            //fetch data
            forumPage.observe(viewLifecycleOwner){ page ->
                page?.let {
                    // The header is updated before the post list is submitted, so the adapter has
                    // the header in place when the posts are laid out.
                    forumPostListAdapter.updateHeader(page.header)
                    forumPostListAdapter.submitList(page.posts)
                }
            }
        }
    }

    /**
     * 滑動回到最上面
     * @return
     * true -> 已在最上方
     * false -> 滑動回到最上方
     * */
    override fun onBackPressed(): Boolean {
        // Returns true when nothing needs scrolling: either no item is laid out (-1) or the first
        // row is at the top (0). Within 15 rows it scrolls smoothly, and further down it jumps
        // straight to the top. It returns false whenever it scrolled.
        val positing = forumPostLinearLayoutManager.findFirstVisibleItemPosition()

        when {
            positing == -1 || positing == 0 -> {
                return true
            }
            positing <= 15 -> {
                requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).smoothScrollToPosition(0)
            }
            else -> {
                requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).scrollToPosition(0)
            }
        }

        return false
    }

    /**
     * 隱藏 Progressing dialog
     * */
    private fun hideProgressingDialog() {
        // If no fragment has the "Progressing" tag, or the one found is not a DialogFragment,
        // nothing happens.
        val progressingDialog = childFragmentManager.findFragmentByTag("Progressing")
        (progressingDialog as? DialogFragment)?.dismiss()
    }

    /**
     * Transition 到 post detail page
     * @param forumPost 點擊文章
     * @param sharedElement 全程要有動畫的 view
     * */
    private fun showPostDetailByTransition(forumPost: ForumPost, sharedElement: View?) {

        LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.ClickToPostDetail(
            accessType = AccessType.getType(sharedPreferences.isProUser),
            articleId = forumPost.id
        ))

        // The shared-element transition name depends on the message type, so it matches the view
        // animated on the detail page. If no view is given, the detail page opens without a scene
        // transition.
        val option = sharedElement?.let { view ->
            val uniqueName = when(forumPost.message.type){
                PostMessage.Type.Images -> getString(R.string.community_forum_post_transition_image_name)
                PostMessage.Type.Video -> getString(R.string.community_forum_post_transition_video_name)
                PostMessage.Type.Text -> getString(R.string.community_forum_post_transition_text_name)
            }
            ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), view, uniqueName)
        }
        // The detail page is opened for a result so that deletes and edits come back through
        // onActivityResult under FORUM_POST_DETAIL_CODE.
        startActivityForResult(
            PostDetailActivity.createIntent(requireContext(), forumPost, mainViewModel.community.value, forumStyle.postDetailStyle, forumStyle.showUserRanking),
            FORUM_POST_DETAIL_CODE,
            option?.toBundle()
        )
    }

    /**
     * 進入 貼文詳細內容
     * */
    override fun clickDetail(post: ForumPost, view: View?) {
        Logger.d("post: $post")
        showPostDetailByTransition(post, view)
    }

    /**
     * 點擊 more action
     * */
    override fun clickMoreAction(post: ForumPost, showShareOption: Boolean) {
        Logger.d("post: $post")

        LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.ClickMoreOption(
            accessType = AccessType.getType(sharedPreferences.isProUser),
            articleId = post.id,
            from = PageFrom.FORUM
        ))

        // The author field of the current user is passed along with the post, presumably so the
        // sheet can decide which actions to offer.
        MoreActionBottomSheetDialogFragment.newInstance(
            post = post,
            userAuthor = forumViewModel.user.author,
            showShareOption = showShareOption
        ).show(childFragmentManager, "MoreActionBottomSheetDialogFragment")
    }

    /**
     * 點擊 expand
     * */
    override fun clickExpand(post: ForumPost) {
        Logger.d("post: $post")
        // The expand state is changed through the view model, so the change reaches the list
        // through the forumPage observer.
        forumViewModel.expandPost(post)
    }

    /**
     * 點擊 like
     * */
    override fun likePost(post: ForumPost) {
        Logger.d("post: $post")

        LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.LikePost(
            accessType = AccessType.getType(sharedPreferences.isProUser),
            articleId = post.id,
            from = PageFrom.FORUM
        ))

        // The analytics event is logged before the view model handles the like, so it is recorded
        // even if the like fails later.
        forumViewModel.likePost(post)
    }

    /**
     * 留言或查看留言
     * */
    override fun clickToDiscuss(post: ForumPost, view: View?) {
        Logger.d("post: $post")
        showPostDetailByTransition(post, view)
    }

    /**
     * 點照片
     * */
    override fun clickPhoto(imageUrl: String?, imageView: View?) {
        // A null image URL ignores the tap. A null image view opens the photo page without a
        // shared-element animation.
        imageUrl?.let {
            val activityOptionsCompat = imageView?.let { sharedView ->
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    requireActivity(),
                    sharedView,
                    getString(R.string.community_photo_image_shared_element_transition_name)
                )
            }
            startActivity(
                PhotoDetailActivity.createIntent(requireContext(), imageUrl),
                activityOptionsCompat?.toBundle()
            )
        }
    }

    /**
     * 收藏文章
     * */
    override fun clickBookmark(post: ForumPost) {

        LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.BookmarkPost(
            accessType = AccessType.getType(sharedPreferences.isProUser),
            articleId = post.id,
            from = PageFrom.FORUM
        ))

        // Bookmarking toggles through the view model, and the analytics event is logged on every
        // tap.
        forumViewModel.changePostBookmark(post)
    }

    /**
     * 分享
     * */
    override fun sharePost(post: ForumPost) {

        LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.SharePost(
            accessType = AccessType.getType(sharedPreferences.isProUser),
            articleId = post.id,
            from = PageFrom.FORUM
        ))

        // The shared text is the URL template string filled with the post id, sent as plain text
        // through the system chooser.
        val message = getString(R.string.community_share_url_template, post.id)
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.community_share_post_title)))
    }

    /**
     * 點擊 Announcement
     * @param announcement 點選的 announcement
     * */
    override fun clickAnnouncement(announcement: String) {
        // Announcement and promotion taps are only logged here.
        Logger.d(announcement)
    }

    /**
     * 點擊 ForumPromotion
     * @param promotion 點選的 promotion
     * */
    override fun clickPromotion(promotion: ForumPromotion) {
        Logger.d("promotion: $promotion")
    }

    /**
     * 點擊右下 new post button
     * */
    override fun clickNewPost() {
        Logger.d("New Post")

        LoggerAnalyticsAdapter.logEvent(CommunityEvent.Forum.ClickToNewPost(
            accessType = AccessType.getType(sharedPreferences.isProUser)
        ))

        // The analytics event above is logged on every tap. Non-pro users then see a toast and
        // stop here, so only pro users can reach the new-post page.
        if (sharedPreferences.isProUser.not()){
            Toast.makeText(requireActivity(), "您尚未取得發文權限", Toast.LENGTH_SHORT).show()
            return
        }

        startActivityForResult(
            NewPostActivity.createIntent(requireContext(), newPostStyle), FORUM_POST_NEW_POST_CODE
        )
    }

    /**
     * 取得應該被播放的影片的 position.
     * @param isEndOfList 是否已經滑到最下方
     * @return 回傳 -1 代表找不到適合的影片
     * */
    override fun getTargetPosition(isEndOfList: Boolean): Int {
        // Half the display height is the reference point that each visible video is measured
        // against.
        val halfOfCanPlayHeight = playViewCanPlayHeight / 2
        val defaultPosition = -1
        var targetPosition = defaultPosition
        //check item of nearly center
        if (isEndOfList.not()) {
            //start and end position
            val startPosition = getFirstVisiblePosition()
            // Both values are adapter positions taken from the layout manager. -1 means no item is
            // laid out.
            val endPosition = getLastVisiblePosition()
            //沒有可見 item 時 position 為 -1
            if (startPosition < 0 || endPosition < 0) {
                return defaultPosition
            }
            //只有一個可見 item
            if (startPosition == endPosition) {
                // With a single visible row, that row is returned without checking its video
                // position.
                return startPosition
            }
            //find center video
            val centers = mutableListOf<Int>()
            // For each visible position, this records the video container's top y in the window.
            // Rows without a usable video record -playViewCanPlayHeight.
            for (i in startPosition..(endPosition)) {
                val center = getVisibleVideoPlayViewYPosition(i)
                centers.add(center)
            }
            // The distance of each value from the screen middle. With height 2000, the tops 300,
            // 1200 and -2000 give the distances 700, 200 and 3000.
            val ds = centers.map { abs(it - halfOfCanPlayHeight) }.toList()
            val targetValue = ds.minOrNull()
            // The return inside let leaves the method directly. A smallest distance of at least
            // the full height, such as 3000 >= 2000, means no visible video is close enough, so -1
            // is returned.
            targetPosition = targetValue?.let {
                //找到離中心最近的距離，最大可容忍的距離值為 playViewCanPlayHeight 的值, 如果找到的距離大於最大可容忍的距離值，就代表不在可容忍中
                return if (it >= playViewCanPlayHeight) {
                    defaultPosition
                }
                else {
                    // On ties, the later row wins. In the example, the distance 200 sits at index
                    // 1, so the result is startPosition + 1.
                    val index = ds.indexOfLast {
                        it == targetValue
                    }
                    startPosition + index
                }
            } ?: defaultPosition
        }
        else {
            // At the end of the list, the last adapter item is chosen, which is -1 when the list
            // is empty.
            targetPosition = forumPostListAdapter.itemCount - 1
        }

        return targetPosition
    }

    override fun getFirstVisiblePosition(): Int {
        return forumPostLinearLayoutManager.findFirstVisibleItemPosition()
    }

    override fun getLastVisiblePosition(): Int {
        return forumPostLinearLayoutManager.findLastVisibleItemPosition()
    }

    /**
     * Returns the video container's top y in window coordinates, or -playViewCanPlayHeight when
     * the row is not laid out, has no container, has zero height, or reaches past the display
     * bottom. That sentinel is always far enough from the middle to be rejected.
     */
    override fun getVisibleVideoPlayViewYPosition(playPosition: Int): Int {
        val startPosition = getFirstVisiblePosition()
        // RecyclerView children are indexed from the first laid-out row, so the adapter position
        // is turned into a child index.
        val show = getViewChildAt(playPosition - startPosition)
        if (show != null) {
            show.findViewById<View>(R.id.video_play_container_frameLayout)?.let { videoContainerFrameLayout ->
                if (videoContainerFrameLayout.height <= 0) {
                    return -playViewCanPlayHeight
                }
                // getLocationInWindow fills the x and y of the view's top-left corner, and only
                // the y value is used.
                val location = IntArray(2)
                videoContainerFrameLayout.getLocationInWindow(location)
                val center = location[1]
                // A container whose bottom edge reaches the display height counts as not fully
                // visible, for example a top of 1500 with a height of 600 against 2000.
                if (center + videoContainerFrameLayout.height >= playViewCanPlayHeight) {
                    return -playViewCanPlayHeight
                }
                return center
            }
        }
        return -playViewCanPlayHeight
    }

    /**
     * The lookup is by child index of the RecyclerView, not by adapter position.
     */
    override fun getViewChildAt(index: Int): View? {
        return requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).getChildAt(index)
    }

    /**
     * Reads the adapter's current list. The caller must pass an index the adapter holds, which
     * isIndexAvailable can check first.
     */
    override fun getData(index: Int): ForumPost {
        return forumPostListAdapter.getItem(index)
    }

    /**
     * Only posts with a video message are candidates for playback.
     */
    override fun isDataNeedToPlay(data: ForumPost): Boolean {
        return data.message.type == PostMessage.Type.Video
    }

    override fun isIndexAvailable(index: Int): Boolean {
        return forumPostListAdapter.isIndexAvailable(index = index)
    }

    override fun recyclerViewCanScrollVertically(direction: Int): Boolean {
        return requireView().findViewById<RecyclerView>(R.id.forum_post_recyclerView).canScrollVertically(direction)
    }

    /**
     * Request codes and extra keys shared between this page and the intents it builds or reads.
     * The delete and reply keys must match what onActivityResult reads.
     */
    companion object {
        private const val FORUM_POST_DETAIL_CODE = 2001
        private const val ARG_HAS_DELETE = "intent_extra_has_delete"
        private const val ARG_DELETE_POST_ID = "intent_extra_delete_post_id"
        private const val ARG_REPLY_ACTION_POST_KEY = "arg_detail_reply_post_key"

        private const val FORUM_POST_NEW_POST_CODE = 2002

        private const val ARG_PAGE_SELECT_KEY = "arg_page_select_key"
        private const val ARG_FORUM_STYLE_KEY = "arg_forum_style_key"
        private const val ARG_NEW_POST_STYLE_KEY = "arg_new_post_style_key"

        /**
         * Bundles the page selection and both styles, which onCreate reads back under the same
         * keys.
         */
        fun newInstance(
            pageSelect: ForumPageSelect,
            style: CommunityForumStyle,
            newPostStyle: CommunityNewPostStyle
        ) =
            ForumFragment().apply {
                arguments = bundleOf(
                    ARG_PAGE_SELECT_KEY to pageSelect,
                    ARG_FORUM_STYLE_KEY to style,
                    ARG_NEW_POST_STYLE_KEY to newPostStyle
                )
            }

        /**
         * Builds arguments that hold only the page selection. A fragment created from them falls
         * back to the default styles in onCreate.
         */
        fun getArguments(
            isShowAnnouncement: Boolean,
            isShowPromotions: Boolean,
        ): Bundle {
            return bundleOf(
                ARG_PAGE_SELECT_KEY to ForumPageSelect(
                    isShowAnnouncement = isShowAnnouncement,
                    isShowPromotions = isShowPromotions
                )

            )
        }

        /**
         * Builds the result intent for a delete, which onActivityResult reads through
         * ARG_HAS_DELETE and ARG_DELETE_POST_ID.
         */
        fun createDeleteIntent(postId: Long): Intent {
            return Intent()
                .putExtra(ARG_HAS_DELETE, true)
                .putExtra(ARG_DELETE_POST_ID, postId)
        }

        /**
         * Builds a non-delete result that carries the changed post. A null post is simply skipped
         * by onActivityResult.
         */
        fun createOtherActionIntent(post: ForumPost?): Intent {
            return Intent()
                .putExtra(ARG_REPLY_ACTION_POST_KEY, post)
        }
    }
}
