/*
 * Shows a right-side text chat message by copying its content into content_textView and its
 * formatted creation time into create_time_textView.
 */
package com.privovio.community.page.livestream.detail.chat.viewholder.right

import android.view.View
import android.widget.TextView

import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.page.livestream.detail.chat.viewholder.ChatBaseViewHolder
import com.privovio.community.variable.livestream.ShowMessage

/**
 * 聊天室文字ViewHolder
 */
internal class ChatTextRightViewHolder(
    view: View,
    private val timeFormat: IFormatTime
) : ChatBaseViewHolder(view) {
    override fun onBind(data: ShowMessage) {
        itemView.apply {
            findViewById<TextView>(R.id.content_textView).apply {
                // The content is set as is, so each bind replaces whatever text the recycled view
                // held before.
                text = data.content
            }

            findViewById<TextView>(R.id.create_time_textView).apply {
                text = timeFormat.getTimeText(data.createTime, null)
            }
        }
    }
}
