/*
 * Hosts the community library's main fragment as a dark-styled VIP club screen and routes the
 * library's outgoing callbacks back into the app. onCreate inflates the layout, registers a
 * receiver with CommunityOutEventManager and builds one nested style tree. It then observes the
 * view model's state, and each distinct state becomes a new CommunityUseParam that replaces the
 * fragment in the container. onResume asks the view model to refresh auth, which can emit a new
 * state and so rebuild the fragment. onDestroy unregisters the receiver and calls
 * CommunityHelper.logout(), so both last only as long as this activity instance.
 */
package com.privovio.chipk.screen.vipclub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.distinctUntilChanged
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityVipClubBinding
import com.privovio.chipk.screen.channel.PersonalChannelActivity
import com.privovio.chipk.screen.forum.v3.redirectStockTag
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import com.privovio.community.di.CommunityHelper
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.page.video.VideoSource
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.forum.detail.reply.content.ReplyContentStyle
import com.privovio.community.style.forum.detail.reply.footer.ReplyFooterStyle
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.forum.post.content.PostContentStyle
import com.privovio.community.style.forum.post.footer.PostFooterStyle
import com.privovio.community.style.forum.post.header.PostHeaderStyle
import com.privovio.community.style.forum.promotion.ForumPostWriteStyle
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.head.Author.UserRanking
import com.privovio.community.variable.forum.post.head.StockTag
import kotlin.LazyThreadSafetyMode
import module.SharedPreferencesManager
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements the listener the community main fragment uses for its back action; the handler at the
 * bottom finishes this activity.
 */
class VipClubActivity : AppCompatActivity(), CommunityMainFragment.OnCommunityMainBackPressListener {

    /**
     * Assigned in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVipClubBinding

    /**
     * Gets clicks and paywall hits from inside the community library, but only between the
     * register call in onCreate and the unregister call in onDestroy. Inside this object `this` is
     * the receiver, so navigation uses this@VipClubActivity as the Context.
     */
    private val eventReceiver = object : CommunityOutEventReceiver() {
        // Hands the tapped tag's key as the stock id and its name as the stock name to
        // redirectStockTag.
        override fun onStockTagClick(stockTag: StockTag) {
            redirectStockTag(
                this@VipClubActivity,
                stockId = stockTag.stockKey,
                stockName = stockTag.stockName
            )
        }

        override fun onAuthorAvatarClick(author: Author) {
            // Only the analytics differ by who was tapped. An id equal to the stored member
            // channel id logs the self-page event; any other id logs one Firebase event and one
            // Flurry event. The navigation below runs in both cases.
            when (author.id) {
                SharedPreferencesManager.getInstance().memberChannelId -> FirebaseEvent.EnterSelfPersonalPage().logEvent()
                else -> {
                    FirebaseEvent.EnterPersonalPage().logEvent()
                    FlurryModule.logEnterPersonalChannel()
                }
            }

            // The third argument is the same label passed as `from` to the purchase screen below
            // and held as FROM in VipClubEventListener.
            val intent = PersonalChannelActivity.createIntent(this@VipClubActivity, author.id, "VIP專屬社團")

            startActivity(intent)
        }

        // The video, forum and writing no-auth callbacks all open the same purchase screen, so a
        // paywall hit from any tab looks the same to the user.
        override fun onVideoNoAuth() {
            // isNeedLogUpgrade is false here and in the two handlers below, so the three entries
            // to the purchase screen are passed identical arguments.
            val intent = BaseInAppBillingActivity.createIntent(
                context = this@VipClubActivity,
                from = "VIP專屬社團",
                isNeedLogUpgrade = false
            )
            startActivity(intent)
        }

        override fun onForumNoAuth() {
            val intent = BaseInAppBillingActivity.createIntent(
                context = this@VipClubActivity,
                from = "VIP專屬社團",
                isNeedLogUpgrade = false
            )
            startActivity(intent)
        }

        override fun onWritingNoAuth() {
            val intent = BaseInAppBillingActivity.createIntent(
                context = this@VipClubActivity,
                from = "VIP專屬社團",
                isNeedLogUpgrade = false
            )
            startActivity(intent)
        }
    }

    /**
     * Created from Koin on first access, which is the observe call in onCreate. NONE skips
     * locking, so it must only be touched from the main thread, as onCreate and onResume are.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<VipClubViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate and setContentView must run before the observer below reads
        // binding.containerFrameLayout.
        binding = ActivityVipClubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before any fragment is attached below, and paired with the unregister call in
        // onDestroy.
        CommunityOutEventManager.register(this@VipClubActivity, eventReceiver)

        // Opens on the photo tab, the one after forum, and the writing tab is not shown.
        val tabSelect = CommunityTabSelect(
            isShowWriting = false,
            selectedIdx = 1
        )
        // The same two-level set goes to both the forum style and the new-post style, so changing
        // it here changes both.
        val userRanking = ShowUserRanking(setOf(UserRanking.Supervisor, UserRanking.Owner))
        // Shared by the post-detail reply box and the new-post screen.
        val sendPhotoCardStyle = SendPhotoCardStyle(closeIcon = R.drawable.close2)
        // The forum list and the post detail show the same post card.
        val forumPostCardStyle = ForumPostCardStyle(
            backgroundColor = R.color.color_252525,
            headerStyle = PostHeaderStyle(
                nameTextColor = android.R.color.white,
                rankingTextColor = android.R.color.white,
                timeTextColor = R.color.color_838383
            ),
            contentStyle = PostContentStyle(
                contentTextColor = android.R.color.white,
                readMoreText = R.string.read_more,
                readMoreTextColor = android.R.color.white
            ),
            footerStyle = PostFooterStyle(
                likeIcon = R.drawable.ic_like,
                likeActiveColor = R.color.color_f9a516,
                discussIcon = R.drawable.ic_chat,
                discussActiveColor = R.color.color_f9a516,
                nonBookmarkIcon = R.drawable.ic_article_collect,
                bookmarkIcon = R.drawable.article_collected,
                showBookmarkOption = true
            )
        )
        val communityForumStyle = CommunityForumStyle(
            backgroundColor = R.color.color_202020,
            promotionStyle = ForumPromotionStyle(
                postWriteStyle = ForumPostWriteStyle(
                    backgroundColor = R.color.color_252525,
                    hintTextColor = android.R.color.white,
                    editSpaceBackground = R.drawable.vip_club_edit_space_background,
                    postWriteIcon = R.drawable.ic_club_post
                )
            ),
            postCardStyle = forumPostCardStyle,
            postDetailStyle = ForumPostDetailStyle(
                backgroundColor = R.color.color_252525,
                title = R.string.vip_club_title,
                titleTextColor = android.R.color.white,
                backIcon = R.drawable.back,
                postCardStyle = forumPostCardStyle,
                replyCardStyle = ReplyCardStyle(
                    backgroundColor = R.color.color_252525,
                    headerStyle = ReplyHeaderStyle(
                        nameTextColor = android.R.color.white,
                        timeTextColor = android.R.color.white
                    ),
                    contentStyle = ReplyContentStyle(
                        contentTextColor = android.R.color.white
                    ),
                    footerStyle = ReplyFooterStyle(
                        likeIcon = R.drawable.ic_like,
                        likeActiveColor = R.color.color_f9a516
                    )
                ),
                editTextStyle = EditTextStyle(
                    background = R.drawable.vip_club_reply_edit_background,
                    backgroundColor = R.color.color_5f5f5f,
                    borderColor = R.color.vip_club_reply_edit_border,
                    borderWidth = R.dimen.vip_club_reply_edit_border,
                    hint = R.string.i_want_to_say,
                    hintTextColor = R.color.cacaca,
                    textColor = android.R.color.white
                ),
                editSpaceBackgroundColor = R.color.color_333333,
                sendIcon = R.drawable.ic_post_reply,
                sendIconTintColor = R.color.color_ff7800,
                photoIcon = R.drawable.ic_club_photo,
                sendPhotoCardStyle = sendPhotoCardStyle
            ),
            showUserRanking = userRanking
        )
        val communityNewPostStyle = CommunityNewPostStyle(
            backgroundColor = R.color.color_252525,
            title = R.string.post_new_article,
            titleTextColor = android.R.color.white,
            cancelTextColor = android.R.color.white,
            publishUnableTextColor = R.color.color_838383,
            publishAbleTextColor = R.color.color_ff7800,
            headerStyle = ReplyHeaderStyle(
                nameTextColor = android.R.color.white,
                timeTextColor = android.R.color.white
            ),
            inputTextColor = android.R.color.white,
            cameraIcon = R.drawable.ic_club_camera,
            photoIcon = R.drawable.ic_club_photo,
            sendPhotoCardStyle = sendPhotoCardStyle,
            showUserRanking = userRanking
        )
        // Writing and video pages open in the same dark web page style.
        val communityWebStyle = CommunityWebStyle(
            backgroundColor = R.color.color_252525,
            title = R.string.vip_club_title,
            titleTextColor = android.R.color.white,
            backIcon = R.drawable.back
        )
        val communityWritingStyle = CommunityWritingStyle(
            backgroundColor = R.color.color_252525,
            cardStyle = WritingPostCardStyle(
                backgroundColor = R.color.color_252525,
                titleTextColor = android.R.color.white,
                createTimeInfoTextColor = android.R.color.white,
                createTimeTextColor = android.R.color.white,
                viewCountInfoTextColor = android.R.color.white,
                viewCountTextColor = android.R.color.white,
                sourceUrlTextColor = R.color.color_9b9b9b
            ),
            webStyle = communityWebStyle
        )
        val communityVideoStyle = CommunityVideoStyle(
            backgroundColor = R.color.color_252525,
            cardStyle = VideoPostCardStyle(
                backgroundColor = R.color.color_252525,
                titleTextColor = android.R.color.white,
                releaseTimeTextColor = android.R.color.white
            ),
            detailStyle = communityWebStyle
        )

        // Root of the style tree; everything built above reaches the fragment only through this
        // object inside CommunityUseParam.
        val communityMainStyle = CommunityMainStyle(
            titleText = R.string.vip_club_title,
            titleTextColor = android.R.color.white,
            mainBackImage = R.drawable.back,
            mainImage = R.drawable.banner_vipclub,
            backgroundColor = R.color.color_252525,
            forumStyle = communityForumStyle,
            newPostStyle = communityNewPostStyle,
            writingStyle = communityWritingStyle,
            videoStyle = communityVideoStyle
        )

        // The ints are mapped to strings for notesTags, giving ["58073", "69914"]. The list is
        // built once per onCreate and reused by every state emission.
        val noteTags = listOf(
            58073,
            69914
        ).map { it.toString() }

        // distinctUntilChanged passes the first value, then only values not equal to the previous
        // one. VipClubState is a data class, so equality compares user, author and isPro, and a
        // refresh that yields the same three values does not rebuild the fragment. After the
        // activity is recreated, the new observer receives the current value and the fragment is
        // replaced again.
        viewModel.state.distinctUntilChanged()
            .observe(this@VipClubActivity) { state ->
                val user = state.user
                val author = state.author
                val isPro = state.isPro
                // Example: isPro false maps to VideoSource.Paid and true maps to
                // VideoSource.Bought; the same flag is also passed as isProUser.
                val videoSource = when (isPro) {
                    true -> VideoSource.Bought
                    false -> VideoSource.Paid
                }

                // Only user, author and isPro vary between emissions; everything else comes from
                // values built above. providerAuthority appends ".fileprovider" to the package
                // name, so a package a.b gives a.b.fileprovider.
                val communityUseParam = CommunityUseParam(
                    appId = user.appId,
                    guid = user.guid,
                    author = author,
                    communityId = 6986138L,
                    providerAuthority = "${application.packageName}.fileprovider",
                    course = "",
                    tabSelect = tabSelect,
                    notesTags = noteTags,
                    isProUser = isPro,
                    videoSource = videoSource,
                    mainStyle = communityMainStyle
                )
                // replace discards whatever fragment is in the container, so each distinct state
                // starts a fresh CommunityMainFragment from the new parameters instead of updating
                // the existing one.
                supportFragmentManager.beginTransaction()
                    .replace(
                        binding.containerFrameLayout.id,
                        CommunityMainFragment.newInstance(communityUseParam)
                    )
                    .commit()
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the purchase screen opened by the
        // no-auth handlers. Any state it produces reaches the observer set up in onCreate.
        viewModel.refreshAuth()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy. It also runs on a configuration-change recreation, along
        // with the logout below, and the next onCreate registers again.
        CommunityOutEventManager.unregister(this@VipClubActivity, eventReceiver)
        CommunityHelper.logout()
        super.onDestroy()
    }

    override fun onCommunityMainBackPress() {
        // A back action inside the fragment closes this whole screen.
        finish()
    }

    companion object {
        /**
         * Puts no extras in the intent; the screen gets its data from its view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VipClubActivity::class.java)
        }
    }
}
