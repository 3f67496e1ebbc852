/*
 * Shows live-stream chat messages as RecyclerView rows. Each ShowMessage's type number becomes the
 * row's view type, and that type picks both the inflated layout and the view holder class. Binding
 * is then handed to the holder's onBind. The list diff matches rows by message id and rebinds a
 * row when the old and new messages are not equal. Glide's RequestManager and the time formatter
 * are passed into every holder that uses them; the right-side text holder gets only the formatter.
 */
package com.privovio.community.page.livestream.detail.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.page.livestream.detail.chat.viewholder.ChatBaseViewHolder
import com.privovio.community.page.livestream.detail.chat.viewholder.left.ChatImageLeftViewHolder
import com.privovio.community.page.livestream.detail.chat.viewholder.left.ChatStickerLeftViewHolder
import com.privovio.community.page.livestream.detail.chat.viewholder.left.ChatTextLeftViewHolder
import com.privovio.community.page.livestream.detail.chat.viewholder.right.ChatImageRightViewHolder
import com.privovio.community.page.livestream.detail.chat.viewholder.right.ChatStickerRightViewHolder
import com.privovio.community.page.livestream.detail.chat.viewholder.right.ChatTextRightViewHolder
import com.privovio.community.utils.ChatTimeFormat
import com.privovio.community.variable.livestream.ShowMessage

/**
 * requestManager has no default and comes after two defaulted parameters, so callers usually pass
 * it by name.
 */
class LiveStreamChatAdapter(
    diffCallback: DiffUtil.ItemCallback<ShowMessage> = object : DiffUtil.ItemCallback<ShowMessage>() {
        override fun areItemsTheSame(oldItem: ShowMessage, newItem: ShowMessage): Boolean {
            // Identity is the id alone, so an edited message that keeps its id is updated in place
            // rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ShowMessage, newItem: ShowMessage): Boolean {
            // Content equality is whatever ShowMessage's equals compares; any difference triggers
            // a rebind of that row.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: ShowMessage, newItem: ShowMessage): Any? {
            // A non-null payload lets the item animator reuse the same holder for a change instead
            // of cross-fading a copy. The value itself is never read, because only the
            // two-argument onBindViewHolder is overridden, which rebinds the whole row.
            return 0
        }
    },
    private val timeFormat: IFormatTime = ChatTimeFormat(),
    private val requestManager: RequestManager,
) : ListAdapter<ShowMessage, ChatBaseViewHolder>(diffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The enum's number is used as the view type so onCreateViewHolder can turn it back into
        // the same Type.
        return getItem(position).messageType.type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatBaseViewHolder {
        // The layout comes from the resolved Type, so each type can have its own XML even when
        // several types share a holder class.
        val messageType = ShowMessage.Type.getMessageType(viewType)
        val view =
            LayoutInflater.from(parent.context).inflate(
                messageType.viewHolderResource,
                parent,
                false
            )
        return when (messageType) {
            ShowMessage.Type.TEXT_ME -> {
                ChatTextRightViewHolder(view, timeFormat)
            }

            // These five types all reuse the left text holder. Each still inflates its own
            // viewHolderResource, which must contain the ids that holder looks up.
            ShowMessage.Type.TEXT_OTHER,
            ShowMessage.Type.NEWS,
            ShowMessage.Type.INVITED,
            ShowMessage.Type.BROKERAGE,
            ShowMessage.Type.NONE -> {
                ChatTextLeftViewHolder(view, requestManager, timeFormat)
            }

            ShowMessage.Type.IMAGE_ME -> {
                ChatImageRightViewHolder(view, requestManager, timeFormat)
            }

            ShowMessage.Type.IMAGE_OTHER -> {
                ChatImageLeftViewHolder(view, requestManager, timeFormat)
            }

            ShowMessage.Type.STICKER_ME -> {
                ChatStickerRightViewHolder(view, requestManager, timeFormat)
            }

            ShowMessage.Type.STICKER_OTHER -> {
                ChatStickerLeftViewHolder(view, requestManager, timeFormat)
            }
        }
    }

    override fun onBindViewHolder(holder: ChatBaseViewHolder, position: Int) {
        val item = getItem(position)
        // Every bind, including diff updates, redraws all fields of the row.
        holder.onBind(item)
    }

}
