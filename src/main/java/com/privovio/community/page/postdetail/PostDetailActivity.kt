/*
 * Shows one forum post with its replies, and lets the user reply with text and attached images,
 * like, bookmark, share, expand or open more actions. onCreate reads the post, community and style
 * from the launching Intent, then wires the toolbar, reply box, replies list and image grid, and
 * observes two view models last. Adapters call back into the activity through IForumPostView,
 * IReplyView and ICancelUploadImage; those methods log an analytics event and forward to
 * PostDetailViewModel, whose LiveData results flow back through the observers. Image picks go
 * through the StorageManager singleton: onActivityResult forwards to it, and it reports to the
 * registered DealPickImage, which feeds uploadImage. On back, the activity result tells the caller
 * whether anything was done to the post.
 */
package com.privovio.community.page.postdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community.R
import com.privovio.community.analytics.AccessType
import com.privovio.community.analytics.CommunityEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.analytics.PageFrom
import com.privovio.community.di.COMMUNITY_FORUM_VIEWMODEL
import com.privovio.community.di.COMMUNITY_POST_DETAIL_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.page.forum.ForumFragment
import com.privovio.community.page.forum.ForumViewModel
import com.privovio.community.page.main.dialog.MoreActionBottomSheetDialogFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.page.newpost.ImagesDividerItemDecoration
import com.privovio.community.page.newpost.NewPostImagesAdapter
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.source.CommunityError
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import com.privovio.community.variable.Community
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.Reply
import com.privovio.tools_android.extension.hideKeyBoard
import com.orhanobut.logger.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.lang.ref.WeakReference

/**
 * Implements the three callback interfaces so that the adapters, which hold this activity only
 * through WeakReferences, can route clicks and image cancels back here.
 */
internal class PostDetailActivity : AppCompatActivity(), IForumPostView, IReplyView, ICancelUploadImage {

    /**
     * Extra keys shared by createIntent and the reads in onCreate and showUserRanking. If either
     * side changes a key, getParcelableExtra returns null: the style and ranking then fall back to
     * defaults, and the post stays null.
     */
    companion object {
        private const val POST_KEY = "community_post_key"

        private const val COMMUNITY_KEY = "community_community_key"

        private const val POST_DETAIL_STYLE_KEY = "community_forum_post_detail_style"

        private const val SHOW_USER_RANKING_KEY = "community_forum_show_user_ranking"

        /**
         * Packs every value the page needs into the Intent; community may be null, and then no
         * user-rank update is requested.
         */
        fun createIntent(
            context: Context,
            post: ForumPost,
            community: Community?,
            detailStyle: ForumPostDetailStyle,
            showUserRanking: ShowUserRanking
        ): Intent = Intent(
            context,
            PostDetailActivity::class.java
        ).putExtra(POST_KEY, post)
            .putExtra(COMMUNITY_KEY, community)
            .putExtra(POST_DETAIL_STYLE_KEY, detailStyle)
            .putExtra(SHOW_USER_RANKING_KEY, showUserRanking)
    }

    /**
     * Filled from the Intent in onCreate. initRecyclerView does its whole setup only when this is
     * non-null.
     */
    private var showPost: ForumPost? = null
    /**
     * When non-null, observeViewModel passes it to updateUserRank.
     */
    private var community: Community? = null

    /**
     * The Koin delegate is lazy, so the parameters lambda runs on first access. Here that is in
     * observeViewModel, after onCreate has already read showPost from the Intent; touching this
     * earlier would build the view model with a null post.
     */
    private val postDetailViewModel: PostDetailViewModel by viewModel(
            qualifier = COMMUNITY_POST_DETAIL_VIEWMODEL,
            parameters = { parametersOf(showPost) }
    )

    /**
     * Only observed here, for delete and impeach outcomes; this activity calls none of its methods
     * itself.
     */
    private val forumPostViewModel: ForumViewModel by viewModel(
            qualifier = COMMUNITY_FORUM_VIEWMODEL
    )

    /**
     * Kept as a field because the scroll listener and layout-change listener query it for the last
     * fully visible position.
     */
    private lateinit var detailLayoutManager: LinearLayoutManager

    /**
     * Its headerData is read when sending a reply, and updateHeader replaces it when a fresh
     * detail arrives.
     */
    private lateinit var detailAdapter: PostDetailAdapter

    /**
     * Assigned in onCreate before initToolbar and setStyle read it; it falls back to a default
     * style when the extra is missing.
     */
    private lateinit var postDetailStyle: ForumPostDetailStyle

    /**
     * Created in initImages; its currentList is the set of images sent with a reply.
     */
    private lateinit var imagesAdapter: NewPostImagesAdapter

    /**
     * Added to the replies list's ViewTreeObserver, so the enter transition that onCreate
     * postponed starts on the list's first pre-draw, once its views exist.
     */
    private val viewTreePreDrawObserver by lazy {
        object : ViewTreeObserver.OnPreDrawListener {

            /**
             * Guards the listener so startPostponedEnterTransition runs once. The listener is
             * never removed, so later pre-draws just fall through.
             */
            private var hasDeal = false

            override fun onPreDraw(): Boolean {
                if (!hasDeal) {
                    hasDeal = true
                    startPostponedEnterTransition()
                }
                // Returning true lets every frame draw; false would cancel the draw.
                return true
            }
        }
    }

    /**
     * For detect last visible position.
     */
    private var lastVisiblePosition = 0

    /**
     * Used only to read isProUser for the access type in analytics events.
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(
            COMMUNITY_SHARED_PREFERENCES_NAME
    )

    private val showUserRanking: ShowUserRanking by lazy {
        // Falls back to a default ShowUserRanking when the extra is missing.
        intent?.getParcelableExtra(SHOW_USER_RANKING_KEY) ?: ShowUserRanking()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById in the init steps below.
        setContentView(R.layout.community_activity_post_detail)
        // Reads the extras before anything uses postDetailStyle or showPost.
        intent?.run {
            showPost = getParcelableExtra(POST_KEY)
            community = getParcelableExtra(COMMUNITY_KEY)
            postDetailStyle = getParcelableExtra(POST_DETAIL_STYLE_KEY) ?: ForumPostDetailStyle()
        }

        with(window) {
            val transition = TransitionInflater.from(this@PostDetailActivity)
            // The same transform is used for entering and exiting, so returning to the list
            // animates back through the shared element.
            sharedElementEnterTransition = transition.inflateTransition(R.transition.community_post_detail_transform)
            sharedElementExitTransition = transition.inflateTransition(R.transition.community_post_detail_transform)
        }

        // Tapping empty space in the container dismisses the keyboard.
        findViewById<ConstraintLayout>(R.id.post_detail_container_constrainLayout).setOnClickListener {
            hideKeyBoard()
        }

        // Holds the enter transition until viewTreePreDrawObserver releases it on the list's first
        // pre-draw.
        postponeEnterTransition()
        // Registers the pick callback before the user can tap the photo button.
        registerCallback()
        initToolbar()
        initReply()
        initRecyclerView()
        initImages()
        setStyle()
        // Runs last because it starts fetchDetail and updateUserRank, whose results need the
        // adapters created above.
        observeViewModel()
    }

    override fun onBackPressed() {
        when {
            // The view model records whether the post was acted on. Only then does the caller get
            // RESULT_OK with an intent carrying the post.
            postDetailViewModel.hasDoSomethingWithPost -> {
                setResult(Activity.RESULT_OK, ForumFragment.createOtherActionIntent(showPost))
            }
            else -> setResult(Activity.RESULT_CANCELED)
        }
        // setResult must come before super, which finishes the activity.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // StorageManager resolves the picker result here and reports it to DealPickImage.
        StorageManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    private fun registerCallback() {
        // Passes the lazily built DealPickImage; the same instance is used for every pick.
        StorageManager.getInstance().registerCallback(dealPickImage)
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.post_detail_toolbar).setNavigationIcon(postDetailStyle.backIcon)
        findViewById<Toolbar>(R.id.post_detail_toolbar).setNavigationOnClickListener {
            // Routed through onBackPressed so the toolbar's back arrow sets the same result as the
            // system back button.
            onBackPressed()
        }
    }

    private fun initRecyclerView() {
        // Image width is the screen width minus both content margins. The two float dimensions are
        // summed before truncation: 1080 px with margins of 40.5 and 40.5 gives 1080 - 81 = 999.
        showPost?.let { post ->
            val imageWidth = resources.displayMetrics.widthPixels -
                    (resources.getDimension(R.dimen.community_forum_post_content_start_margin) +
                            resources.getDimension(R.dimen.community_forum_post_content_end_margin)).toInt()

            /*
                Add divider to each item of recyclerView.
             */
            val dividerDrawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.community_shape_post_detail_reply_divider,
                null
            )

            // The divider is added only if the drawable resource resolves.
            if (dividerDrawable != null) {
                val itemDecoration = DividerItemDecoration(this, RecyclerView.VERTICAL).apply {
                    setDrawable(dividerDrawable)
                }

                findViewById<RecyclerView>(R.id.post_detail_recyclerView).addItemDecoration(itemDecoration)
            }

            detailLayoutManager = LinearLayoutManager(this)
            val ranking = showUserRanking
            // The adapter gets WeakReferences to this activity for post and reply callbacks;
            // contentWidth is the width computed above.
            detailAdapter = PostDetailAdapter(
                headerData = post,
                style = postDetailStyle,
                showUserRanking = ranking,
                requestManager = Glide.with(this),
                iForumPostView = WeakReference(this),
                iReplyView = WeakReference(this),
                contentWidth = imageWidth)

            val postDetailRecyclerView = findViewById<RecyclerView>(R.id.post_detail_recyclerView)
            postDetailRecyclerView.layoutManager = detailLayoutManager

            findViewById<RecyclerView>(R.id.post_detail_recyclerView).run {
                // Lets the postponed shared-element transition start once the list is about to
                // draw.
                viewTreeObserver.addOnPreDrawListener(viewTreePreDrawObserver)
            }

            // Respond scroll position to check position.
            findViewById<RecyclerView>(R.id.post_detail_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Records the position while settling and at rest, not while the user is
                    // dragging.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            lastVisiblePosition = detailLayoutManager.findLastCompletelyVisibleItemPosition()
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            lastVisiblePosition = detailLayoutManager.findLastCompletelyVisibleItemPosition()
                        }
                    }
                }
            })

            /*
                Scroll to bottom if user was visible last position.
             */
            findViewById<RecyclerView>(R.id.post_detail_recyclerView).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (bottom < oldBottom) {
                    // Reached when the list's bottom edge moves up, for example when the keyboard
                    // shrinks the view. With 6 items, lastPosition is 5.
                    val lastPosition = detailAdapter.itemCount - 1
                    // post defers the check until after the current layout pass, so the scroll
                    // applies to the resized list.
                    findViewById<RecyclerView>(R.id.post_detail_recyclerView)?.post {
                        // Scrolls only if the user was at the end. If lastVisiblePosition is 5 and
                        // lastPosition is 5, the list jumps to the end; if it is 3, the scroll
                        // position is left alone.
                        if (lastVisiblePosition == lastPosition) {
                            findViewById<RecyclerView>(R.id.post_detail_recyclerView)?.scrollToPosition(lastPosition)
                        }
                    }
                }
            }

            // The adapter is attached after the listeners are in place.
            findViewById<RecyclerView>(R.id.post_detail_recyclerView).adapter = detailAdapter
        }
    }

    private fun initReply() {
        // Starts the system photo picker; the result comes back through onActivityResult to
        // dealPickImage.
        findViewById<ImageButton>(R.id.reply_photo_imageButton).setOnClickListener { view ->
            StorageManager.getInstance().startGetStoragePhoto(this@PostDetailActivity)
        }

        findViewById<ImageView>(R.id.reply_send_imageView).setOnClickListener { view ->
            findViewById<EditText>(R.id.reply_editText).run {
                val replyContent = text.toString()
                // Blank or whitespace-only input sends nothing and shows nothing.
                if (replyContent.isBlank()) {
                    return@run
                }

                // Text of 601 or more characters shows a dialog naming the limit instead of
                // sending; exactly 600 is allowed.
                if (replyContent.length > 600) {
                    AlertDialog.Builder(view.context)
                        .setPositiveButton(R.string.community_confirm_text, null)
                        .setTitle(getString(R.string.community_content_reach_maximum_number, 600))
                        .show()
                } else {
                    val images = imagesAdapter.currentList
                    // Uses the adapter's header rather than showPost, so a reply targets the
                    // latest post data delivered by postDetail.
                    val post = detailAdapter.headerData

                    LoggerAnalyticsAdapter.logEvent(
                        CommunityEvent.Forum.Detail.ReplyArticle(
                            accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                            articleId = post.id
                        )
                    )
                    // The progress dialog is tagged "Progressing"; the replyResult observer finds
                    // it by that tag to dismiss it.
                    postDetailViewModel.replyPost(replyContent, images, post)
                    ProgressingDialogFragment
                        .newInstance()
                        .show(supportFragmentManager, "Progressing")
                }
            }
        }
    }

    private fun initImages() {
        findViewById<RecyclerView>(R.id.reply_images_recyclerView).run {
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Two-column grid; ImagesDividerItemDecoration is given the same column count, 2.
        val layoutManager = GridLayoutManager(
            this,
            2
        )
        findViewById<RecyclerView>(R.id.reply_images_recyclerView).layoutManager = layoutManager
        val decoration = ImagesDividerItemDecoration(
            this,
            2
        )
        findViewById<RecyclerView>(R.id.reply_images_recyclerView).addItemDecoration(decoration)

        val cardStyle = postDetailStyle.sendPhotoCardStyle
        // The adapter holds this activity weakly and calls cancelUpload when an attached image is
        // removed.
        imagesAdapter = NewPostImagesAdapter(style = cardStyle, requestManager = Glide.with(this), iCancelUploadImage = WeakReference(this))
        findViewById<RecyclerView>(R.id.reply_images_recyclerView).adapter = imagesAdapter
    }

    private fun setStyle() {
        findViewById<ConstraintLayout>(R.id.post_detail_container_constrainLayout).run {
            // The style fields are color resource ids, resolved through ContextCompat.getColor.
            setBackgroundColor(ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.backgroundColor))
        }

        findViewById<TextView>(R.id.page_name_textView).run {
            setText(postDetailStyle.title)
            setTextColor(ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.titleTextColor))
        }

        findViewById<EditText>(R.id.reply_editText).run {
            // EditTextStyle applies the whole edit-text style from the page style in one call.
            EditTextStyle.applyStyleToView(this, postDetailStyle.editTextStyle)
        }

        findViewById<ConstraintLayout>(R.id.reply_container_constrainLayout).run {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@PostDetailActivity,
                    postDetailStyle.editSpaceBackgroundColor
                )
            )
        }

        // The image strip shares the edit area's background color, so the two blend.
        findViewById<RecyclerView>(R.id.reply_images_recyclerView).run {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@PostDetailActivity,
                    postDetailStyle.editSpaceBackgroundColor
                )
            )
        }

        findViewById<ImageButton>(R.id.reply_photo_imageButton).run {
            setImageResource(postDetailStyle.photoIcon)
        }

        findViewById<ImageView>(R.id.reply_send_imageView).run {
            setImageResource(postDetailStyle.sendIcon)
            // The send icon is tinted with a single color for every state.
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this@PostDetailActivity, postDetailStyle.sendIconTintColor))
        }
    }

    private fun observeViewModel() {
        forumPostViewModel.run {
            // Shows the toast for any emitted value; unlike the other observers, this one has no
            // null check.
            deletePostError.observe(
                this@PostDetailActivity,
                Observer {
                    Toast.makeText(this@PostDetailActivity, R.string.community_delete_post_error, Toast.LENGTH_SHORT)
                        .apply {
                            show()
                        }
                }
            )

            deletePostSuccess.observe(
                this@PostDetailActivity,
                Observer {
                    // A null value is ignored, so nothing is logged and the page stays open.
                    it ?: return@Observer
                    LoggerAnalyticsAdapter.logEvent(
                        CommunityEvent.Forum.DeletePost(
                            accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                            from = PageFrom.POST_DETAIL_PAGE
                        )
                    )
                    // Hands the caller the deleted post's id, or -1 when the post is null, then
                    // closes with the reverse shared-element transition.
                    setResult(Activity.RESULT_OK, ForumFragment.createDeleteIntent(showPost?.id ?: -1L))
                    finishAfterTransition()
                }
            )

            impeachSuccess.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    LoggerAnalyticsAdapter.logEvent(
                        CommunityEvent.Forum.ImpeachPost(
                            accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                            from = PageFrom.POST_DETAIL_PAGE
                        )
                    )
                    Toast.makeText(this@PostDetailActivity, R.string.community_impeach_post_success, Toast.LENGTH_SHORT)
                        .apply {
                            show()
                        }
                }
            )
        }

        postDetailViewModel.run {
            // On true, the reply text is cleared and success is logged; on either outcome the
            // progress dialog is dismissed.
            replyResult.observe(
                this@PostDetailActivity,
                Observer {
                    if (it) {
                        findViewById<EditText>(R.id.reply_editText).text.clear()
                        LoggerAnalyticsAdapter.logEvent(
                            CommunityEvent.Forum.Detail.ReplySuccess(
                                accessType = AccessType.getType(isPro = sharedPreferences.isProUser)
                            )
                        )
                    }

                    // dismiss loading dialog.
                    (supportFragmentManager.findFragmentByTag("Progressing") as? DialogFragment)?.run {
                        // The lookup by tag is a safe cast, so nothing happens if no progress
                        // dialog is showing.
                        dismiss()
                    }
                }
            )

            postDetail.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    // Updates the header first, then the replies, so both come from the same
                    // fetched detail.
                    detailAdapter.updateHeader(it.post)
                    detailAdapter.submitList(it.replies)
                }
            )

            images.observe(
                this@PostDetailActivity,
                Observer {
                    // Photo button is shown only while no image is attached.
                    findViewById<ImageButton>(R.id.reply_photo_imageButton).run {
                        // Hides the photo button while an image is attached and shows it again
                        // when the list is empty.
                        visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                    }
                    imagesAdapter.submitList(it)
                }
            )

            fetchDetailError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Toast.makeText(this@PostDetailActivity, R.string.community_fetch_post_detail_error, Toast.LENGTH_SHORT)
                        .apply {
                            show()
                        }
                }
            )

            // These error streams are only written to the debug log, with no message to the user.
            expandError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Logger.d("error $it")
                }
            )

            likeReplyError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Logger.d("error: $it")
                }
            )

            replyPostError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer

                    // Server errors report their own code and message. Other failures report code
                    // -1 and the throwable's message, or an empty string when it is null.
                    if (it is ServerException) {
                        LoggerAnalyticsAdapter.logEvent(
                            CommunityEvent.Forum.Detail.ReplyFail(
                                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                                code = it.code,
                                message = it.message
                            )
                        )
                    } else {
                        LoggerAnalyticsAdapter.logEvent(
                            CommunityEvent.Forum.Detail.ReplyFail(
                                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                                code = -1,
                                message = it.message ?: ""
                            )
                        )
                    }

                    // A toast is shown for every non-null reply failure, after it is logged.
                    Toast.makeText(this@PostDetailActivity, R.string.community_reply_post_error, Toast.LENGTH_SHORT)
                        .apply {
                            show()
                        }
                }
            )

            likePostError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Logger.d("error: $it")
                }
            )

            updateUserRankError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Logger.d("error: $it")
                }
            )

            uploadImageError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Logger.d("error: $it")
                }
            )

            bookmarkPostError.observe(
                this@PostDetailActivity,
                Observer {
                    it ?: return@Observer
                    Logger.d("error: $it")
                }
            )
        }


        community?.let {
            // Requested only when a community was passed in the Intent.
            postDetailViewModel.updateUserRank(it)
        }

        // Loads the post and its replies; the result arrives through the postDetail or
        // fetchDetailError observer.
        postDetailViewModel.fetchDetail()
    }

    override fun clickDetail(post: ForumPost, view: View?) {
        // Tapping the post here only dismisses the keyboard; there is no navigation.
        hideKeyBoard()
    }

    override fun clickMoreAction(post: ForumPost, showShareOption: Boolean) {
        LoggerAnalyticsAdapter.logEvent(
            CommunityEvent.Forum.ClickMoreOption(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )

        // Passes the current user's author and isFromActivity = true; the sheet's delete or
        // impeach outcome arrives through forumPostViewModel's observers.
        MoreActionBottomSheetDialogFragment
            .newInstance(post, postDetailViewModel.user.author, isFromActivity = true, showShareOption = showShareOption)
            .show(supportFragmentManager, "MoreActionBottomSheetDialogFragment")
    }

    override fun clickExpand(post: ForumPost) {
        // The outcome reaches the page through postDetail, or through expandError on failure.
        postDetailViewModel.expandPost(post)
    }

    override fun likePost(post: ForumPost) {
        LoggerAnalyticsAdapter.logEvent(
            CommunityEvent.Forum.LikePost(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )

        postDetailViewModel.likePost(post)
    }

    override fun clickPhoto(imageUrl: String?, imageView: View?) {
        // A null URL does nothing.
        imageUrl ?: return
        // A shared-element animation is used only when the tapped view is known; with a null view
        // the bundle is null and the photo page opens without it.
        val option = imageView?.let {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                it,
                getString(R.string.community_photo_image_shared_element_transition_name)
            )
        }
        startActivity(PhotoDetailActivity.createIntent(this, imageUrl), option?.toBundle())
    }

    override fun clickToDiscuss(post: ForumPost, view: View?) {
        // Not handled on this page.
    }

    override fun clickBookmark(post: ForumPost) {
        LoggerAnalyticsAdapter.logEvent(
            CommunityEvent.Forum.BookmarkPost(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )
        
        // A failure surfaces only as a log line through bookmarkPostError.
        postDetailViewModel.bookmarkPost(post)
    }

    override fun sharePost(post: ForumPost) {
        LoggerAnalyticsAdapter.logEvent(
            CommunityEvent.Forum.SharePost(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                articleId = post.id,
                from = PageFrom.POST_DETAIL_PAGE
            )
        )
        
        // The share text is the URL template filled with the post id, sent as plain text through a
        // system chooser.
        val url = getString(R.string.community_share_url_template, post.id)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, getString(R.string.community_share_post_title)))
    }

    /**
     * Logs the reply's id under articleId before forwarding the like.
     */
    override fun clickLikeReply(reply: Reply) {
        LoggerAnalyticsAdapter.logEvent(
            CommunityEvent.Forum.Detail.LikeReply(
                accessType = AccessType.getType(isPro = sharedPreferences.isProUser),
                articleId = reply.id
            )
        )
        postDetailViewModel.likeReply(reply)
    }

    override fun cancelUpload(image: Image) {
        // Removes the image from the view model; the images observer then refreshes the grid and
        // the photo button.
        postDetailViewModel.cancelUploadImage(image)
    }

    /**
     * Built on first use in registerCallback, so one instance serves every pick.
     */
    private val dealPickImage by lazy {
        return@lazy DealPickImage()
    }

    /**
     * Turns the three picker outcomes into a Kotlin Result for uploadImage. Success carries the
     * picked Uri; cancel becomes a CANCEL CommunityError with no cause; an error becomes ILLEGAL,
     * wrapping the throwable as origin.
     */
    private inner class DealPickImage : IStorageOnResult {
        override fun onSuccess(uri: Uri) {
            postDetailViewModel.uploadImage(result = Result.success(uri))
        }

        override fun onCancel() {
            postDetailViewModel.uploadImage(
                result = Result.failure(
                    CommunityError(
                        error = CommunityError.Code.CANCEL,
                        api = CommunityError.API.PICK_IMAGE,
                        origin = null
                    )
                )
            )
        }

        override fun onError(resultCode: Int, t: Throwable?) {
            postDetailViewModel.uploadImage(
                result = Result.failure(
                    CommunityError(
                        error = CommunityError.Code.ILLEGAL,
                        api = CommunityError.API.PICK_IMAGE,
                        origin = t
                    )
                )
            )
        }
    }
}
