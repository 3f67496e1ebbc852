/*
 * Groups a reply card's background color with separate header, content and footer styles, each
 * defaulting to its own no-argument instance.
 */
package com.privovio.community.style.forum.detail.reply

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.privovio.community.R
import com.privovio.community.style.forum.detail.reply.content.ReplyContentStyle
import com.privovio.community.style.forum.detail.reply.footer.ReplyFooterStyle
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle
import kotlinx.android.parcel.Parcelize

/**
 * Because this class is Parcelize, its nested styles are written into the same parcel when
 * ForumPostDetailStyle, which holds it, is parceled.
 */
@Keep
@Parcelize
data class ReplyCardStyle(

    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,

    val headerStyle: ReplyHeaderStyle = ReplyHeaderStyle(),

    val contentStyle: ReplyContentStyle = ReplyContentStyle(),

    val footerStyle: ReplyFooterStyle = ReplyFooterStyle()

) : Parcelable
