/*
 * Binds a left-side image chat message: the sender's nickname, a circle-cropped avatar, a
 * thumbnail in a box sized from the message, and the formatted creation time. The image view is
 * sized before the thumbnail load starts.
 */
package com.privovio.community.page.livestream.detail.chat.viewholder.left

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.page.livestream.detail.chat.viewholder.ChatBaseViewHolder
import com.privovio.community.variable.livestream.ShowMessage
import com.privovio.tools_android.extension.dpToPx

class ChatImageLeftViewHolder(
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

            // Width and height are set on every bind because holders are reused. Without this, a
            // row would keep the previous message's size. A null dimension becomes 0, which
            // collapses the view on that axis.
            findViewById<ImageView>(R.id.content_imageView).updateLayoutParams<ViewGroup.LayoutParams> {
                // The dp value is converted to pixels and truncated by toInt, so 120.7 px becomes
                // 120.
                height = data.thumbnailHeight?.dpToPx()?.toInt() ?: 0
                width = data.thumbnailWidth?.dpToPx()?.toInt() ?: 0
            }
            // fitCenter keeps the aspect ratio inside the box set above.
            requestManager.load(data.thumbnailUrl)
                .fitCenter()
                .into(findViewById<ImageView>(R.id.content_imageView))

            // The second argument is always null here.
            findViewById<TextView>(R.id.create_time_textView).text = timeFormat.getTimeText(data.createTime, null)
        }
    }
}
