/*
 * Shows a right-side sticker chat message: Glide loads the message's imageUrl straight into
 * sticker_imageView, and the creation time is formatted into create_time_textView through the
 * injected IFormatTime.
 */
package com.privovio.community.page.livestream.detail.chat.viewholder.right

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.page.livestream.detail.chat.viewholder.ChatBaseViewHolder
import com.privovio.community.variable.livestream.ShowMessage

/**
 * 聊天室貼圖ViewHolder
 */
internal class ChatStickerRightViewHolder(
    view: View,
    private val requestManager: RequestManager,
    private val timeFormat: IFormatTime,
) : ChatBaseViewHolder(view) {
    override fun onBind(data: ShowMessage) {
        itemView.apply {
            findViewById<ImageView>(R.id.sticker_imageView).apply {
                // This loads imageUrl, not thumbnailUrl as the image holder does, and the code
                // leaves the view's size as the item layout sets it.
                requestManager.load(data.imageUrl)
                    .into(this)
            }

            findViewById<TextView>(R.id.create_time_textView).apply {
                text = timeFormat.getTimeText(data.createTime, null)
            }
        }
    }
}
