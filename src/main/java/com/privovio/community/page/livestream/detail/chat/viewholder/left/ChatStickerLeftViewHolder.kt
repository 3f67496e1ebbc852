/*
 * Binds a left-side sticker message by filling in the nickname, a circle-cropped avatar, the
 * sticker image and the formatted creation time. All images are loaded through the shared Glide
 * RequestManager.
 */
package com.privovio.community.page.livestream.detail.chat.viewholder.left

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.page.livestream.detail.chat.viewholder.ChatBaseViewHolder
import com.privovio.community.variable.livestream.ShowMessage

class ChatStickerLeftViewHolder(
    view: View,
    private val requestManager: RequestManager,
    private val timeFormat: IFormatTime
) : ChatBaseViewHolder(view) {

    override fun onBind(data: ShowMessage) {
        with(itemView) {
            findViewById<TextView>(R.id.sender_nickName_textView).text = data.nickName
            requestManager.load(data.memberImageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.sender_profile_imageView))
            // The sticker is loaded with no transform. Unlike the image holder, its view size is
            // left to the layout.
            requestManager.load(data.imageUrl).into(findViewById<ImageView>(R.id.sticker_imageView))
            // The itemView qualifier points at the same view that with already supplies.
            itemView.findViewById<TextView>(R.id.create_time_textView).text = timeFormat.getTimeText(data.createTime, null)
        }
    }

}
