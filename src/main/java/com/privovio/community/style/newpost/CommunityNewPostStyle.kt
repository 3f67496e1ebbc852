package com.privovio.community.style.newpost

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.R
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle
import com.privovio.community.style.ranking.ShowUserRanking
import kotlinx.android.parcel.Parcelize

/**
 * 新發文畫面的樣式
 * @param backgroundColor 背景顏色
 * @param title 標題
 * @param titleTextColor 標題文字顏色
 * @param cancelTextColor 取消文字顏色
 * @param publishUnableTextColor 發布文字顏色(無法發布)
 * @param publishAbleTextColor 發布文字顏色(可發布)
 * @param headerStyle 發文者資訊區塊的樣式
 * @param hint 輸入框顯示字
 * @param hintTextColor 輸入框顯示字的顏色
 * @param inputTextColor 輸入框內文字顏色
 * @param cameraIcon 照相icon
 * @param photoIcon 上傳圖片icon
 * @param sendPhotoCardStyle 要發布或已發布圖片的顯示卡片樣式
 * @param showUserRanking 要顯示使用者排行的畫面樣式
 */
@Parcelize
data class CommunityNewPostStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @StringRes val title: Int = R.string.community_new_post_page_title,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @ColorRes val cancelTextColor: Int = R.color.community_wordlight,
    @ColorRes val publishUnableTextColor: Int = R.color.community_more,
    @ColorRes val publishAbleTextColor: Int = R.color.community_wordlight,
    val headerStyle: ReplyHeaderStyle = ReplyHeaderStyle(),
    @StringRes val hint: Int = R.string.community_newPost_hint_text,
    @ColorRes val hintTextColor: Int = R.color.community_newPost_hint_textColor,
    @ColorRes val inputTextColor: Int = R.color.community_wordlight,
    @DrawableRes val cameraIcon: Int = R.drawable.community_ic_camera,
    @DrawableRes val photoIcon: Int = R.drawable.community_ic_photo,
    val sendPhotoCardStyle: SendPhotoCardStyle = SendPhotoCardStyle(),
    val showUserRanking: ShowUserRanking = ShowUserRanking()
) : Parcelable {
}
