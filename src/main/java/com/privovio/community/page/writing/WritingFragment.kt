/*
 * Shows a paged, styled list of writing posts and opens a chosen post in a web page. onCreate
 * reads the style from the arguments, then onViewCreated builds the swipe refresh, list, skeleton
 * placeholder and background before it observes WritingViewModel and asks for the first page.
 * Scrolling to the bottom asks for the next page using the id of the last shown post, and pulling
 * to refresh asks again with 0. Clicking a post logs an analytics event, then either shows a
 * progress dialog and asks the view model for the target URL, or sends a no-access event. The URL
 * or error observers dismiss that dialog by its tag, and a URL opens WebPageActivity.
 */
package com.privovio.community.page.writing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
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
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.di.COMMUNITY_WRITING_VIEWMODEL
import com.privovio.community.model.SkeletonHandler
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.writing.IWritingPostView
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.page.web.WebPageActivity
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.writing.WritingPost
import com.ethanhua.skeleton.Skeleton
import com.orhanobut.logger.Logger

import java.lang.ref.WeakReference

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WritingFragment : LoggerFragment(), IWritingPostView {

    companion object {
        /**
         * Bundle key that newInstance writes the style under and onCreate reads it back from.
         */
        private const val ARG_WRITING_STYLE_KEY = "arg_writing_style_key"

        /**
         * The style is read back with getParcelable, so it is stored in the bundle as a
         * Parcelable.
         */
        fun newInstance(style: CommunityWritingStyle) = WritingFragment().apply {
            arguments = bundleOf(
                ARG_WRITING_STYLE_KEY to style
            )
        }
    }

    /**
     * view model
     */
    private val writingViewModel: WritingViewModel by viewModel(
        qualifier = COMMUNITY_WRITING_VIEWMODEL)

    /**
     * Its isProUser flag is read for the page time event and again on each click to decide access.
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME)

    /**
     * adapter
     */
    private lateinit var postAdapter: WritingPostAdapter

    /**
     * layout manager
     */
    private lateinit var postLinearLayoutManager: LinearLayoutManager

    /**
     * skeleton
     */
    private lateinit var skeletonHandler: SkeletonHandler

    /**
     * Assigned in onCreate, before any of the view setup in onViewCreated reads it.
     */
    private lateinit var writingStyle: CommunityWritingStyle

    /**
     * The getter runs again on each read, so it reports the pro status at that moment.
     */
    override val communityTimeEvent: CommunityTimeEvent
        get() = CommunityTimeEvent.Page.Article(isPro = sharedPreferences.isProUser)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments or without the key, a default style is used.
        writingStyle = arguments?.getParcelable(ARG_WRITING_STYLE_KEY) ?: CommunityWritingStyle()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent's return value is dropped, and the inflated layout below is the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_writing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefresh()
        initRecyclerView()
        // Must follow initRecyclerView, because the skeleton wraps postAdapter, which is only
        // assigned there.
        initSkeleton()
        setStyle()
        // Runs last: its isLoading observer calls skeletonHandler.hide, so the skeleton must
        // already exist.
        observeViewModel()
    }


    /**
     * init swipe refresh
     */
    private fun initSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.writing_post_swipe_refresh_layout).setOnRefreshListener {
            // Refresh uses 0, the same argument as the first load, while paging passes a post id.
            writingViewModel.fetchWritingPost(0)
        }
    }


    /**
     * Returns false when it scrolls the list back to the top and true when the list is already at
     * the top or shows no items. For example, first visible item 5 gives a smooth scroll, 30 jumps
     * straight to the top, and 0 or -1 returns true.
     */
    override fun onBackPressed(): Boolean {
        val firstItemIndex = postLinearLayoutManager.findFirstVisibleItemPosition()
        return if (firstItemIndex != -1 && firstItemIndex != 0) {
            if (firstItemIndex <= 10) {
                requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView).smoothScrollToPosition(0)
            } else {
                requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView).scrollToPosition(0)
            }
            false
        } else {
            true
        }
    }


    /**
     * init recycler view
     */
    private fun initRecyclerView() {
        postLinearLayoutManager = LinearLayoutManager(requireContext())
        // The fragment is passed as IWritingPostView inside a WeakReference, so card clicks come
        // back to clickForDetail.
        postAdapter = WritingPostAdapter(
            style = writingStyle.cardStyle,
            requestManager = Glide.with(this),
            iWritingPostView = WeakReference(this)
        )
        // The divider is added only if the drawable resolves; a null drawable leaves the list
        // without dividers.
        ResourcesCompat.getDrawable(resources,
            R.drawable.community_shape_writing_post_divider,
            null)?.also { drawable ->

            DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).also { divider ->
                divider.setDrawable(drawable)

                requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView).addItemDecoration(divider)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The check runs only once scrolling stops. canScrollVertically(1) returns false
                // when no more content lies below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //reached the bottom
                    if (!requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView).canScrollVertically(1)) {
                        //has data
                        if (postAdapter.currentList.isNotEmpty()) {
                            // With 20 posts, index 19 is used, and that post's id is the argument
                            // for the next page.
                            val lastItemIndex =
                                postAdapter.itemCount - 1
                            val lastItem = postAdapter.currentList[lastItemIndex]
                            writingViewModel.fetchWritingPost(lastItem.id)
                        }
                    }
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView).run {
            // The same manager is kept in a field so onBackPressed can read the first visible
            // position.
            layoutManager = postLinearLayoutManager
        }
    }


    private fun initSkeleton() {
        // Placeholder rows, their number set by the style, replace the real adapter until the
        // first isLoading false hides them.
        skeletonHandler = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.writing_post_recyclerView))
            .adapter(postAdapter)
            .shimmer(true)
            .color(writingStyle.skeletonStyle.shimmerColor)
            .angle(writingStyle.skeletonStyle.shimmerAngle)
            .frozen(false)
            .duration(writingStyle.skeletonStyle.shimmerDuration)
            .count(writingStyle.skeletonStyle.skeletonCount)
            .load(R.layout.community_layout_skeleton_writing_base)
            .show()
            .run {
                SkeletonHandler(this)
            }
    }


    private fun setStyle() {
        // backgroundColor is a color resource id, resolved here to a color value.
        requireView().findViewById<ConstraintLayout>(R.id.writing_container_constraintLayout).setBackgroundColor(ContextCompat.getColor(requireContext(), writingStyle.backgroundColor))
    }


    /**
     * observe view model innerData
     */
    private fun observeViewModel() {
        writingViewModel.run {
            // Each emitted list replaces the adapter's list. The scroll listener reads this list
            // to find the last id.
            showPosts.observe(viewLifecycleOwner, Observer { posts ->
                postAdapter.submitList(posts)
            })

            // Null values are ignored. Every value drives the refresh spinner, and every false
            // calls hide on the skeleton, not only the first one.
            isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
                if (isLoading != null) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.writing_post_swipe_refresh_layout).run {
                        isRefreshing = isLoading
                    }

                    if (isLoading.not()) {
                        skeletonHandler.hide()
                    }
                }


            })

            // Fetch errors are only logged; the list and spinner are left to isLoading.
            fetchPostError.observe(viewLifecycleOwner, Observer { error ->
                error?.also {
                    Logger.d("error: $it")
                }
            })

            // Dismisses the dialog that clickForDetail showed, so it does not stay on screen after
            // a failed lookup.
            getTargetError.observe(viewLifecycleOwner, Observer { error ->
                error?.also {
                    hideProgressDialog()
                    Logger.d("error: $it")
                }
            })

            // The dialog is dismissed before the web page starts, so it is gone when the user
            // comes back.
            targetUrl.observe(viewLifecycleOwner, Observer {targetUrl ->
                targetUrl?.also {
                    hideProgressDialog()
                    goToPage(targetPageUrl = it)
                }
            })

            // First page request, made after all observers are attached.
            fetchWritingPost(0)
        }
    }

    /**
     * when user click item
     * @param data target item
     */
    override fun clickForDetail(data: WritingPost) {
        // Pro users can open any post, and other users only free posts.
        val isOwnAuth = sharedPreferences.isProUser
        val isFree = data.isFree

        // The event type follows whether the post is free; the access type follows pro status.
        val loggerEvent = when {
            isFree -> CommunityEvent.Writing.LookArticleFree(AccessType.getType(isPro = isOwnAuth),
                data.id)
            else -> CommunityEvent.Writing.LookArticlePaid(AccessType.getType(isPro = isOwnAuth),
                data.id)
        }
        LoggerAnalyticsAdapter.logEvent(loggerEvent)

        // For example, a paid post with isOwnAuth true, or a free post for anyone, goes to the
        // first branch, while a paid post for a non-pro user sends the out event.
        when {
            isOwnAuth || isFree -> {
                // The tag "Progressing" must match the one that hideProgressDialog looks up.
                ProgressingDialogFragment.newInstance().also {
                    it.show(parentFragmentManager,
                        "Progressing")
                }
                writingViewModel.getAccessTargetUrl(targetUrl = data.targetPageUrl)
            }
            else -> CommunityOutEventManager.sendWritingNoAuthEvent(requireContext())
        }
    }

    /**
     * If no fragment has the tag, the lookup gives null and the type check skips dismiss.
     */
    private fun hideProgressDialog() {
        parentFragmentManager.findFragmentByTag("Progressing")
            .run {
                if (this is DialogFragment) {
                    dismiss()
                }
            }
    }

    private fun goToPage(targetPageUrl: String) {
        // The web page gets the webStyle part of the style passed to this fragment.
        startActivity(WebPageActivity.createIntent(context = requireContext(), url = targetPageUrl, style = writingStyle.webStyle))
    }
}
