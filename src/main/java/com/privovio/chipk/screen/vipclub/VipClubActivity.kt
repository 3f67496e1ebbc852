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

class VipClubActivity : AppCompatActivity(), CommunityMainFragment.OnCommunityMainBackPressListener {

    private lateinit var binding: ActivityVipClubBinding

    /**
     * Routes actions that leave the community module (stock tags, avatars, paywalls) to this app's
     * screens; it lives exactly as long as the activity's registration in onCreate/onDestroy.
     */
    private val eventReceiver = object : CommunityOutEventReceiver() {
        override fun onStockTagClick(stockTag: StockTag) {
            redirectStockTag(
                this@VipClubActivity,
                stockKey = stockTag.stockKey,
                stockName = stockTag.stockName
            )
        }

        override fun onAuthorAvatarClick(author: Author) {
            when (author.id) {
                // Tapping your own avatar logs only the self-page event; anyone else logs both the
                // Firebase and the Flurry personal-channel events.
                SharedPreferencesManager.getInstance().memberChannelId -> FirebaseEvent.EnterSelfPersonalPage().logEvent()
                else -> {
                    FirebaseEvent.EnterPersonalPage().logEvent()
                    FlurryModule.logEnterPersonalChannel()
                }
            }

            val intent = PersonalChannelActivity.createIntent(this@VipClubActivity, author.id, "VIP專屬社團")

            startActivity(intent)
        }

        // The video, forum and writing no-auth callbacks all open the same purchase screen with
        // star payment enabled, so a paywall hit from any tab looks the same to the user.
        override fun onVideoNoAuth() {
            val intent = BaseInAppBillingActivity.createIntent(
                context = this@VipClubActivity,
                title = "VIP專屬社團",
                isSupportStarPaid = true
            )
            startActivity(intent)
        }

        override fun onForumNoAuth() {
            val intent = BaseInAppBillingActivity.createIntent(
                context = this@VipClubActivity,
                title = "VIP專屬社團",
                isSupportStarPaid = true
            )
            startActivity(intent)
        }

        override fun onWritingNoAuth() {
            val intent = BaseInAppBillingActivity.createIntent(
                context = this@VipClubActivity,
                title = "VIP專屬社團",
                isSupportStarPaid = true
            )
            startActivity(intent)
        }
    }

    /**
     * NONE is enough because the view model is only touched from main-thread lifecycle callbacks
     * and the state observer.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<VipClubViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipClubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before any CommunityMainFragment is added, so events from the first fragment
        // already reach this receiver.
        CommunityOutEventManager.register(this@VipClubActivity, eventReceiver)

        // Opens on a tab other than forum, and the writing tab is disabled, so isWritingSelected
        // must stay false.
        val tabSelect = CommunityTabSelect(
            isForumSelected = false,
            isWritingEnable = false,
            isWritingSelected = false
        )
        // Forum post cards and the post detail card repeat the same styling, so a change to one
        // usually needs the same change in the other.
        val communityForumStyle = CommunityForumStyle(
            backgroundColorResId = R.color.color_202020,
            promotionStyle = ForumPromotionStyle(
                writeStyle = ForumPostWriteStyle(
                    backgroundColorResId = R.color.color_252525,
                    textColorResId = android.R.color.white,
                    navigationIconResId = R.drawable.vip_club_edit_space_background,
                    enterIconResId = R.drawable.ic_club_post,
                )
            ),
            forumPostCardStyle = ForumPostCardStyle(
                backgroundColorResId = R.color.color_252525,
                postHeaderStyle = PostHeaderStyle(
                    titleColorResId = android.R.color.white,
                    contentColorResId = R.color.color_838383,
                    authorNameColorResId = android.R.color.white
                ),
                postContentStyle = PostContentStyle(
                    textColorResId = android.R.color.white,
                    linkCollapsedTextResId = R.string.read_more,
                    linkUncollapsedTextResId = android.R.color.white
                ),
                postFooterStyle = PostFooterStyle(
                    likeOnIconResId = R.drawable.ic_like,
                    likeOnTextColorResId = R.color.color_f9a516,
                    replyIconResId = R.drawable.ic_chat,
                    replyTextColorResId = R.color.color_f9a516,
                    bookmarkOnIconResId = R.drawable.ic_article_collect,
                    bookmarkOnTextColorResId = R.drawable.article_collected,
                    showBookmark = true
                )
            ),
            forumPostDetailStyle = ForumPostDetailStyle(
                toolbarBackgroundColorResId = R.color.color_252525,
                toolbarTitleResId = R.string.vip_club_title,
                toolbarTitleTextColorResId = android.R.color.white,
                toolbarNavigationIconResId = R.drawable.back,
                forumPostCardStyle = ForumPostCardStyle(
                    backgroundColorResId = R.color.color_252525,
                    postHeaderStyle = PostHeaderStyle(
                        titleColorResId = android.R.color.white,
                        contentColorResId = R.color.color_838383,
                        authorNameColorResId = android.R.color.white
                    ),
                    postContentStyle = PostContentStyle(
                        textColorResId = android.R.color.white,
                        linkCollapsedTextResId = R.string.read_more,
                        linkUncollapsedTextResId = android.R.color.white
                    ),
                    postFooterStyle = PostFooterStyle(
                        likeOnIconResId = R.drawable.ic_like,
                        likeOnTextColorResId = R.color.color_f9a516,
                        replyIconResId = R.drawable.ic_chat,
                        replyTextColorResId = R.color.color_f9a516,
                        bookmarkOnIconResId = R.drawable.ic_article_collect,
                        bookmarkOnTextColorResId = R.drawable.article_collected,
                        showBookmark = true
                    )
                ),
                replyCardStyle = ReplyCardStyle(
                    backgroundColorResId = R.color.color_252525,
                    replyHeaderStyle = ReplyHeaderStyle(
                        authorNameColorResId = android.R.color.white,
                        contentColorResId = android.R.color.white
                    ),
                    replyContentStyle = ReplyContentStyle(
                        textColorResId = android.R.color.white
                    ),
                    replyFooterStyle = ReplyFooterStyle(
                        likeOnIconResId = R.drawable.ic_like,
                        likeOnTextColorResId = R.color.color_f9a516,
                    )
                ),
                editTextStyle = EditTextStyle(
                    backgroundResId = R.drawable.vip_club_reply_edit_background,
                    backgroundSelectColorResId = R.color.color_5f5f5f,
                    backgroundUnSelectColorResId = R.color.vip_club_reply_edit_border,
                    backgroundUnSelectStrokeWidthRes = R.dimen.vip_club_reply_edit_border,
                    hintRes = R.string.i_want_to_say,
                    hintColorRes = R.color.cacaca,
                    textColor = android.R.color.white
                ),
                newReplyCardBackground = R.color.color_333333,
                replyIconResId = R.drawable.ic_post_reply,
                replyTextColorResId = R.color.color_ff7800,
                takePhotoIconResId = R.drawable.ic_club_photo,
                sendPhotoCardStyle = SendPhotoCardStyle(
                    showSelectedText = false,
                    photoLayoutDeleteIconResId = R.drawable.close2
                )
            ),
            userRanking = ShowUserRanking(
                shouldShowOnRankings = setOf(UserRanking.Supervisor, UserRanking.Owner)
            )
        )
        val communityNewPostStyle = CommunityNewPostStyle(
            toolbarBackgroundColorResId = R.color.color_252525,
            toolbarTitleResId = R.string.post_new_article,
            addTopicBackgroundColorResId = android.R.color.white,
            addBoardBackgroundColorResId = android.R.color.white,
            topicTextColorResId = R.color.color_838383,
            boardTextColorResId = R.color.color_ff7800,
            replyHeaderStyle = ReplyHeaderStyle(
                authorNameColorResId = android.R.color.white,
                contentColorResId = android.R.color.white
            ),
            iconTintColorId = android.R.color.white,
            textColorId = android.R.color.white,
            takePictureIconResId = R.drawable.ic_club_camera,
            pickFromGalleryIconResId = R.drawable.ic_club_photo,
            sendPhotoCardStyle = SendPhotoCardStyle(
                showSelectedText = false,
                photoLayoutDeleteIconResId = R.drawable.close2
            ),
            userRanking = ShowUserRanking(
                shouldShowOnRankings = setOf(UserRanking.Supervisor, UserRanking.Owner)
            )
        )
        val communityWritingStyle = CommunityWritingStyle(
            backgroundColor = R.color.color_252525,
            writingWebStyle = CommunityWebStyle(
                toolbarColorResId = R.color.color_252525,
                toolbarTitleResId = R.string.vip_club_title,
                toolbarTitleTextColorResId = android.R.color.white,
                toolbarNavigationIconResId = R.drawable.back,
            ),
            postCardStyle = WritingPostCardStyle(
                backgroundColorResId = R.color.color_252525,
                briefColorResId = android.R.color.white,
                datetimeColorResId = android.R.color.white,
                shareIconResId = android.R.color.white,
                likeOnIconResId = android.R.color.white,
                likeOnTextColorResId = android.R.color.white,
                dividerColorResId = R.color.color_9b9b9b
            )
        )
        val communityVideoStyle = CommunityVideoStyle(
            backgroundColor = R.color.color_252525,
            videoPostCardStyle = VideoPostCardStyle(
                backgroundColorResId = R.color.color_252525,
                titleTextColorResId = android.R.color.white,
                briefTextColorResId = android.R.color.white
            ),
            videoWebStyle = CommunityWebStyle(
                toolbarColorResId = R.color.color_252525,
                toolbarTitleTextColorResId = android.R.color.white,
                toolbarNavigationIconResId = R.drawable.back,
                toolbarTitleResId = R.string.vip_club_title
            )
        )

        val communityMainStyle = CommunityMainStyle(
            toolbarTitleResId = R.string.vip_club_title,
            toolbarTitleColorResId = android.R.color.white,
            toolbarNavigationIconResId = R.drawable.back,
            searchIconResId = android.R.color.black,
            bannerIconResId = R.drawable.banner_vipclub,
            tabContainerBackgroundColorResId = R.color.color_252525,
            communityForumStyle = communityForumStyle,
            communityNewPostStyle = communityNewPostStyle,
            communityWritingStyle = communityWritingStyle,
            communityVideoStyle = communityVideoStyle
        )

        // The stock tags are passed as strings, so the numeric ids are converted here.
        val noteTags = listOf(
            58073,
            69914
        ).map { it.toString() }

        // distinctUntilChanged compares VipClubState by data-class equality, so a re-emitted equal
        // state does not rebuild the page. Each distinct state replaces the whole fragment with
        // new params, which drops its scroll and tab position.
        viewModel.state.distinctUntilChanged()
            .observe(this@VipClubActivity) { state ->
                val user = state.user
                val author = state.author
                val isPro = state.isPro
                // Pro users get videos as bought content; everyone else gets the paid variant,
                // which leads to onVideoNoAuth.
                val videoSource = when (isPro) {
                    true -> VideoSource.Bought
                    false -> VideoSource.Paid
                }

                val communityUseParam = CommunityUseParam(
                    appId = user.appId,
                    apiUtil = 6986138L,
                    fileProviderAuthority = "${application.packageName}.fileprovider",
                    tabSelected = tabSelect,
                    author = author,
                    guid = user.guid,
                    stockTags = noteTags,
                    isPro = isPro,
                    videoSource = videoSource,
                    style = communityMainStyle,
                    idToken = ""
                )
                // replace rather than add, so repeated state changes never stack several community
                // fragments in the container.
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
        // Runs on every resume, including the return from the purchase screen, so a new purchase
        // can change isPro and rebuild the fragment.
        viewModel.refreshAuth()
    }

    override fun onDestroy() {
        // Unregistered before the community session is logged out, so no late event reaches a
        // finishing activity.
        CommunityOutEventManager.unregister(this@VipClubActivity, eventReceiver)
        CommunityHelper.logout()
        super.onDestroy()
    }

    /**
     * Back on the community main page closes the whole activity instead of popping the fragment.
     */
    override fun onCommunityMainBackPress() {
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, VipClubActivity::class.java)
        }
    }
}
