/*
 * Groups the forum screen's background color with nested styles for promotions, loading skeletons,
 * post cards, post details and the user-ranking display. Every member has a default, so a call
 * with no arguments gives a complete style.
 */
package com.privovio.community.style.forum

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.style.ranking.ShowUserRanking
import kotlinx.android.parcel.Parcelize

/**
 * As a data class, copy can replace one nested style and keep the rest, for example
 * copy(skeletonStyle = SkeletonStyle(skeletonCount = 4)).
 */
@Parcelize
data class CommunityForumStyle(
    /**
     * Forum background color
     */
    @ColorRes val backgroundColor: Int = R.color.community_forum_post_divider_color,
    /**
     * Promotion style
     */
    val promotionStyle: ForumPromotionStyle = ForumPromotionStyle(),
    /**
     * Skeleton style
     */
    val skeletonStyle: SkeletonStyle = SkeletonStyle(),
    /**
     * Post card style
     */
    val postCardStyle: ForumPostCardStyle = ForumPostCardStyle(),
    /**
     * Post detail style
     */
    val postDetailStyle: ForumPostDetailStyle = ForumPostDetailStyle(),
    /**
     * Show user ranking mode
     */
    val showUserRanking: ShowUserRanking = ShowUserRanking()
) : Parcelable
