/*
 * Binds a left-side text row: the nickname, the message text, a circle-cropped avatar and the
 * creation time. The adapter also uses this holder for news, invited, brokerage and untyped
 * messages.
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

class ChatTextLeftViewHolder(
    view: View,
    private val requestManager: RequestManager,
    private val timeFormat: IFormatTime
) : ChatBaseViewHolder(view) {

    override fun onBind(data: ShowMessage) {
        with(itemView) {
            findViewById<TextView>(R.id.sender_nickName_textView).text = data.nickName
            // The content is shown as plain text with no extra formatting.
            findViewById<TextView>(R.id.content_textView).text = data.content
            // The avatar is requested on every bind, so a reused row never keeps the previous
            // sender's image.
            requestManager.load(data.memberImageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.sender_profile_imageView))
            // The time is passed with a null second argument, as in the other holders.
            findViewById<TextView>(R.id.create_time_textView).text = timeFormat.getTimeText(data.createTime, null)
        }
    }
}
