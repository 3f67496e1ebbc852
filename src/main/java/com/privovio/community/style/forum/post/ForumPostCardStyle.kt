package com.privovio.community.style.forum.post

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.forum.post.content.PostContentStyle
import com.privovio.community.style.forum.post.footer.PostFooterStyle
import com.privovio.community.style.forum.post.header.PostHeaderStyle
import kotlinx.android.parcel.Parcelize

/**
 * 論壇文章卡片的樣式：卡片背景加上標頭、內文與 footer 三段樣式，全部有預設值。
 *
 * @property backgroundColor 卡片背景顏色
 * @property headerStyle 標頭(作者、排名、時間、更多)樣式
 * @property contentStyle 內文與「閱讀更多」樣式
 * @property footerStyle 喜歡、回應、分享與收藏樣式
 */
@Parcelize
data class ForumPostCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    val headerStyle: PostHeaderStyle = PostHeaderStyle(),
    val contentStyle: PostContentStyle = PostContentStyle(),
    val footerStyle: PostFooterStyle = PostFooterStyle()
) : Parcelable
