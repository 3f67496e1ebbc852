/*
 * Shows a right-side image chat message. It loads the thumbnail URL into content_imageView and
 * resizes that view from the message's thumbnail width and height. It then loads the same URL
 * again with fitCenter and writes the formatted creation time into create_time_textView.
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
import com.privovio.tools_android.extension.dpToPx

/**
 * 聊天室圖片ViewHolder
 */
internal class ChatImageRightViewHolder(
    view: View,
    private val requestManager: RequestManager,
    private val timeFormat: IFormatTime,
) : ChatBaseViewHolder(view) {
    override fun onBind(data: ShowMessage) {
        with(itemView) {
            // 顯示load阿圖片
            requestManager.load(data.thumbnailUrl)
                .into(findViewById<ImageView>(R.id.content_imageView))

            // 修改伸縮
            findViewById<ImageView>(R.id.content_imageView).run {
                layoutParams = layoutParams.apply {
                    // A missing height or width becomes 0; otherwise toInt cuts the dpToPx result
                    // to a whole number, so 10.5 becomes 10.
                    height = data.thumbnailHeight?.dpToPx()?.toInt() ?: 0
                    width = data.thumbnailWidth?.dpToPx()?.toInt() ?: 0
                }
            }
            // 伸縮圖片到畫面中心
            requestManager.load(data.thumbnailUrl)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.content_imageView))

            findViewById<TextView>(R.id.create_time_textView).apply {
                // The second argument to getTimeText is always null here.
                text = timeFormat.getTimeText(data.createTime, null)
            }
        }
    }
}
