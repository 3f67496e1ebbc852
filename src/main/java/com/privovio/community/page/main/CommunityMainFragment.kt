/*
 * Shows the community home screen, with a header, a back button and a tab strip over a ViewPager2
 * whose pages are chosen from a CommunityUseParam. newInstance packs that parameter into the
 * fragment arguments. onCreate unpacks the session values into the shared
 * CommunitySharedPreferences and keeps the tab, forum and video settings in fields. onViewCreated
 * then builds the page list and wires the tabs, the back button and the style, and
 * onActivityCreated starts observing the view model and asks it for the manager list. Back presses
 * go to the page of the selected tab when that page is a BackPressFragment.
 */
package com.privovio.community.page.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.di.COMMUNITY_MAIN_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.page.video.VideoSource
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.Community
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.logger.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements BackPressesHandler so a host can pass back presses down to the selected tab page; the
 * header back button instead reports to a host that implements OnCommunityMainBackPressListener.
 */
class CommunityMainFragment : Fragment(), BackPressesHandler {

    /**
     * 監聽返回事件
     */
    interface OnCommunityMainBackPressListener {
        /**
         * 事件
         */
        fun onCommunityMainBackPress()
    }

    /**
     * 返回事件
     */
    private var onBackPressListener: OnCommunityMainBackPressListener? = null

    /**
     * Bundle keys for the arguments written by newInstance and read back in onCreate; a key
     * changed in only one place makes onCreate fall back to its defaults for that value.
     */
    companion object {
        const val TAG = "community_main_fragment"
        private const val appIdKey = "community_main_fragment_appId"
        private const val guidKey = "community_main_fragment_guid"
        private const val authorKey = "community_main_fragment_authorKey"
        private const val authorityKey = "community_community_provider_authority_key"
        private const val communityIdKey = "community_community_id_key"
        private const val courseKey = "community_course_key"
        private const val notesTagsKey = "community_notes_tags_key"
        private const val communityMainStyleKey = "community_main_style_key"
        private const val isProUserKey = "community_is_pro_user_key"
        private const val tabSelectKey = "community_tabSelect_key"
        private const val forumPageSelectKey = "community_forumPage_select_key"
        private const val videoSourceKey = "community_video_source_key"

        /**
         * Only the notes tags are reshaped, into one comma-joined string; every other value goes
         * into the bundle as it is, and onCreate reads the author, style, tab and forum settings
         * back with getParcelable and the video source with getSerializable.
         */
        fun newInstance(param: CommunityUseParam): Fragment {
            return CommunityMainFragment().apply {
                arguments = bundleOf(
                    appIdKey to param.appId,
                    guidKey to param.guid,
                    authorKey to param.author,
                    communityIdKey to param.communityId,
                    authorityKey to param.providerAuthority,
                    courseKey to param.course,
                    tabSelectKey to param.tabSelect,
                    forumPageSelectKey to param.forumPageSelect,
                    notesTagsKey to param.notesTags.joinToString(","),
                    isProUserKey to param.isProUser,
                    communityMainStyleKey to param.mainStyle,
                    videoSourceKey to param.videoSource
                )
            }
        }
    }

    /**
     * The view model is created lazily on first access, with the style's main image as its
     * parameter, so it must not be touched before onCreate has set communityMainStyle; its first
     * use is in observeViewModel.
     */
    private val mainViewModel by viewModel<CommunityMainViewModel>(qualifier = COMMUNITY_MAIN_VIEWMODEL)
    {
        parametersOf(communityMainStyle.mainImage)
    }

    private lateinit var communityMainStyle: CommunityMainStyle

    /**
     * 頁籤設定
     */
    private lateinit var tabSelect: CommunityTabSelect
    /**
     * Null until onCreate reads arguments; checkTabSelect treats a missing value as announcements
     * and promotions both hidden.
     */
    private var pageShowLimit: ForumPageSelect? = null
    /**
     * Stays Paid when arguments are absent or hold no VideoSource.
     */
    private var videoSource: VideoSource = VideoSource.Paid

    /**
     * 分頁
     */
    private lateinit var viewPager2: CommunityFragmentPagerAdapter

    /**
     * Injected by Koin under a named qualifier; onCreate writes the session values from the
     * arguments into this instance.
     */
    private val sharedPreferencesImpl: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME
    )

    /**
     * The back button is shown only when the host context implements the listener, so this check
     * decides its visibility in initBackButton.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCommunityMainBackPressListener) {
            onBackPressListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each getter falls back when its key is absent: appId to 0, the channel id to -1, the
        // strings to empty and isProUser to false.
        arguments?.let { arg ->
            sharedPreferencesImpl.apply {
                appId = arg.getInt(appIdKey)
                guid = arg.getString(guidKey, "")
                communityChannelId = arg.getLong(communityIdKey, -1)
                providerAuthority = arg.getString(authorityKey, "")
                // The author fields are overwritten only when an Author was passed; otherwise the
                // values already held by the preferences stay.
                arg.getParcelable<Author>(authorKey)?.let { user ->
                    authorId = user.id
                    profileUrl = user.profileUrl
                    displayName = user.displayName
                }
                course = arg.getString(courseKey, "")
                // The tags were joined with "," in newInstance, so a tag that itself contains a
                // comma comes back as two tags. An empty joined string gives an empty list.
                notesTags = arg.getString(notesTagsKey)?.takeIf { it.isNotEmpty() }?.split(',') ?: emptyList()
                isProUser = arg.getBoolean(isProUserKey)
            }
            communityMainStyle = arg.getParcelable(communityMainStyleKey)
                ?: CommunityMainStyle()

            tabSelect = arg.getParcelable(tabSelectKey) ?: CommunityTabSelect()

            pageShowLimit = arg.getParcelable(forumPageSelectKey) ?: ForumPageSelect(false, false)

            // as? turns a stored value of any other type into null, which then defaults to Paid.
            videoSource = arg.getSerializable(videoSourceKey) as? VideoSource ?: VideoSource.Paid
        } ?: kotlin.run {
            communityMainStyle = CommunityMainStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.community_fragment_community_main, container, false)
    }

    /**
     * Order matters: initViewPager reads the tab and forum settings set in onCreate, and setStyle
     * puts the style image in the header before any community header URL arrives from the view
     * model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initBackButton()
        setStyle()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop receiving updates once the view is
     * destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    /**
     * Clearing the listener drops the reference to the host, so a later back click does nothing.
     */
    override fun onDetach() {
        super.onDetach()
        onBackPressListener = null
    }

    /**
     * 設定viewpage
     */
    private fun initViewPager() {
        // Positions in this list are the tab and page positions, so one index links the tab, the
        // page and the fragment returned by getItem in onBackPressed.
        val pageList = checkTabSelect()
        viewPager2 = CommunityFragmentPagerAdapter(
            fragment = this,
            pageList = pageList
        )
        requireView().findViewById<ViewPager2>(R.id.community_child_fragment_viewPager2).apply {
            adapter = viewPager2
        }

        // The start index wraps modulo the page count, so 7 with 3 tabs opens tab 1. With every
        // tab flag off the list is empty and no page is selected.
        requireView().findViewById<ViewPager2>(R.id.community_child_fragment_viewPager2)
            .setCurrentItem(
                tabSelect.selectedIdx % viewPager2.itemCount.coerceAtLeast(1),
                false
            )

        // The mediator labels each tab with its page name and stores the Page itself as the tab
        // tag, which the selection listener below reads.
        TabLayoutMediator(
            requireView().findViewById(R.id.community_main_tabLayout),
            requireView().findViewById(R.id.community_child_fragment_viewPager2),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.apply {
                    text = pageList[position].name
                    tag = pageList[position]
                }
            }
        ).attach()

        requireView().findViewById<TabLayout>(R.id.community_main_tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Only a tab whose tag is a Page logs its analytics event, once per selection;
                // reselecting or leaving a tab logs nothing.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.tag as? Page)?.run {
                        LoggerAnalyticsAdapter.logEvent(tabCommunityEvent)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

            })


    }

    /**
     * 設定返回鍵
     */
    private fun initBackButton() {
        requireView().findViewById<ImageView>(R.id.main_back_imageView).visibility =
            onBackPressListener?.run { View.VISIBLE } ?: kotlin.run { View.GONE }

        // Clicks reach the host only while a listener is attached.
        requireView().findViewById<ImageView>(R.id.main_back_imageView).setOnClickListener {
            onBackPressListener?.onCommunityMainBackPress()
        }
    }

    /**
     * 設定樣式
     */
    private fun setStyle() {
        // The style holds resource ids, not color values, so each color is resolved through
        // ContextCompat.getColor for the current context.
        requireView().findViewById<ConstraintLayout>(R.id.main_base_constraintLayout)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    communityMainStyle.backgroundColor
                )
            )

        requireView().findViewById<ImageView>(R.id.main_back_imageView).apply {
            setImageResource(communityMainStyle.mainBackImage)
        }

        requireView().findViewById<TextView>(R.id.page_name_textView).apply {
            setText(communityMainStyle.titleText)
        }

        requireView().findViewById<TextView>(R.id.page_name_textView).setTextColor(
            ContextCompat.getColor(requireContext(), communityMainStyle.titleTextColor)
        )

        requireView().findViewById<ImageView>(R.id.community_header_imageView)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    communityMainStyle.mainImageBackgroundColor
                )
            )
        // Sets the header from the style; the community observer may later replace it with the
        // community's header image URL.
        Glide.with(this)
            .load(communityMainStyle.mainImage)
            .centerInside()
            .into(requireView().findViewById<ImageView>(R.id.community_header_imageView))
    }

    /**
     * 檢查頁籤設定
     */
    private fun checkTabSelect(): MutableList<Page> {
        // Pages are added in a fixed order: forum, photo, writing, video, live stream, course. For
        // example, with only photo and video enabled, photo becomes tab 0 and video tab 1.
        val pageList = mutableListOf<Page>()

        // Forum announcements and promotions stay hidden unless pageShowLimit turns them on.
        if (tabSelect.isShowForum) {
            val isShowAnnouncement: Boolean = pageShowLimit?.isShowAnnouncement ?: false
            val isShowPromotions: Boolean = pageShowLimit?.isShowPromotions ?: false
            val forumStyle: CommunityForumStyle = communityMainStyle.forumStyle
            val newPostStyle: CommunityNewPostStyle = communityMainStyle.newPostStyle
            pageList.add(
                Page.Forum(
                    isShowAnnouncement = isShowAnnouncement,
                    isShowPromotions = isShowPromotions,
                    forumStyle = forumStyle,
                    newPostStyle = newPostStyle
                )
            )
        }

        if (tabSelect.isShowPhoto) {
            pageList.add(Page.Photo)
        }

        if (tabSelect.isShowWriting) {
            val writingStyle: CommunityWritingStyle = communityMainStyle.writingStyle
            pageList.add(Page.Writing(writingStyle))
        }

        // The video page also receives the promoted video id from the tab settings and the source
        // read in onCreate.
        if (tabSelect.isShowVideo) {
            val videoStyle: CommunityVideoStyle = communityMainStyle.videoStyle
            val promoteVideoId = tabSelect.promoteVideo
            pageList.add(Page.Video(videoSource,videoStyle, promoteVideoId))
        }

        if (tabSelect.isShowLiveStream) {
            pageList.add(Page.LiveStream)
        }

        if (tabSelect.isShowCourse) {
            pageList.add(Page.Course)
        }

        return pageList
    }

    /**
     * 觀察值
     */
    private fun observeViewModel() {

        mainViewModel.fetchManagerListError.observe(viewLifecycleOwner) {
            Logger.d("fetchManagerListError $it")
        }

        mainViewModel.community.observe(
            viewLifecycleOwner,
            Observer<Community?> {
                // A null community or a null header URL leaves the image set by setStyle in place.
                val headerImage = it?.headerImageUrl ?: return@Observer
                Glide.with(this)
                    .load(headerImage)
                    .centerInside()
                    .into(requireView().findViewById(R.id.community_header_imageView))
            })

        // Called after both observers are registered, so the results of this request reach them.
        mainViewModel.getManagerList()
    }

    /**
     * 返回鍵
     */
    override fun onBackPressed(): Boolean {
        // While the fragment is detached or being removed, this returns true without touching the
        // view.
        if (isDetached || isRemoving) {
            return true
        }

        val selectedIdx = requireView().findViewById<TabLayout>(R.id.community_main_tabLayout).selectedTabPosition
        // With no pages there is no selected tab, and the method returns true.
        if (selectedIdx == TabLayout.Tab.INVALID_POSITION) return true

        // The tab position is used as the adapter index, which holds because tabs and pages come
        // from the same list.
        val selectedFragment = viewPager2.getItem(selectedIdx)
        if (selectedFragment is BackPressFragment) {
            return selectedFragment.onBackPressed()
        }

        // A page that is not a BackPressFragment always gives true.
        return true
    }
}
