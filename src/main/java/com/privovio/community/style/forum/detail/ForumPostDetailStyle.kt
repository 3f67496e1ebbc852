/*
 * Groups the resource IDs and nested style objects for a post detail view: reply cards, a text
 * input area, send and photo icons, and a photo-sending card. Every field has a default, so
 * callers pass by name only what they change.
 */
package com.privovio.community.style.forum.detail

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.privovio.community.R
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.newpost.SendPhotoCardStyle
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops code shrinkers from removing or renaming the class, and Parcelize generates its
 * Parcelable code, so the whole nested style tree can be put into a Bundle.
 */
@Keep
@Parcelize
data class ForumPostDetailStyle(

    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,

    @StringRes
    val title: Int = R.string.community_page_name,

    @ColorRes
    val titleTextColor: Int = R.color.community_wordlight,

    @DrawableRes
    val backIcon: Int = R.drawable.community_ic_back,

    val postCardStyle: ForumPostCardStyle = ForumPostCardStyle(),

    val replyCardStyle: ReplyCardStyle = ReplyCardStyle(),

    val editTextStyle: EditTextStyle = EditTextStyle(),

    @ColorRes
    val editSpaceBackgroundColor: Int = R.color.community_stock,

    @DrawableRes
    val sendIcon: Int = R.drawable.community_ic_send,

    @ColorRes
    val sendIconTintColor: Int = R.color.community_theme,

    @DrawableRes
    val photoIcon: Int = R.drawable.community_ic_photo,

    val sendPhotoCardStyle: SendPhotoCardStyle = SendPhotoCardStyle()

) : Parcelable
