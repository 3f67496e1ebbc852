/*
 * Base for reply rows: each subclass fills its row from a Reply in onBind and can use two helpers.
 * One helper tints the like icon and its count text with a single resolved color, and the other
 * turns a like count into its label.
 */
package com.privovio.community.page.postdetail.replyholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.variable.postdetail.Reply

abstract class ReplyBaseViewHolder(view : View) : ForumBaseViewHolder(view) {
    abstract fun onBind(data : Reply)

    /**
     * set like Icon/Text color
     */
    protected fun setLikeIconTextTint(@ColorRes colorRes : Int, imageView : ImageView, textview : TextView) {
        // The color resource is resolved against the row's own context, so the icon tint and the
        // text color always match.
        val colorCompat = ContextCompat.getColor(itemView.context , colorRes)
        imageView.imageTintList = ColorStateList.valueOf(colorCompat)
        textview.setTextColor(colorCompat)
    }

    /**
     * A count of 0 gives an empty label, so no number shows; a count of 3 gives "3".
     */
    protected fun checkReplyLikeCount(likeCount : Int) = if (likeCount == 0) "" else likeCount.toString()
}
