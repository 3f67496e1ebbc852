/*
 * Drives a RecyclerView for a post detail screen, with one header row that shows the forum post
 * above a diffed list of replies. Reply items reach the HeaderListAdapter superclass through the
 * DiffUtil callback, while the header post is held here in headerData and replaced only through
 * updateHeader. getItemViewType chooses one of six view types from the row's position and its
 * message type. onCreateViewHolder turns that type back into a layout and holder class, and
 * onBindViewHolder feeds each holder either a reply or the header post. All holders share this
 * adapter's style, Glide RequestManager, TimeFormat and weak callback references, and the header
 * holders also share one tag view pool.
 */
package com.privovio.community.page.postdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.HeaderListAdapter
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostImagesViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostTextViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyBaseViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyImagesViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyTextViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyVideoViewHolder
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.postdetail.Reply
import java.lang.ref.WeakReference

class PostDetailAdapter(
    diffItemCallback: DiffUtil.ItemCallback<Reply> = object : DiffUtil.ItemCallback<Reply>() {

        override fun areItemsTheSame(
            oldItem: Reply,
            newItem: Reply
        ): Boolean {
            // Two replies count as the same row when their ids match, so DiffUtil can spot moves
            // and in-place edits even when other fields differ.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Reply,
            newItem: Reply
        ): Boolean {
            // This uses Reply's equals, so whether a change is detected depends on how Reply
            // defines equality.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: Reply,
            newItem: Reply
        ): Any? {
            // A non-null payload lets a changed row be rebound in its existing holder rather than
            // crossfaded into a new one. The value 0 itself is never read by the binding code
            // shown.
            return 0
        }
    },
    headerData: ForumPost,
    private val style: ForumPostDetailStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val iForumPostView: WeakReference<IForumPostView>,
    private val iReplyView: WeakReference<IReplyView>,
    private val contentWidth: Int
) : HeaderListAdapter<Reply, ForumBaseViewHolder>(diffItemCallback, HEADER_OFFSET) {

    // The setter is private, so a new post can only arrive through updateHeader, which also
    // notifies the header row.
    var headerData: ForumPost = headerData
        private set

    // One pool is shared by every header holder's tag list, so tag item views can be reused across
    // header rebinds. It is created lazily when the first header holder is built.
    private val stockTagRecycledViewPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    // A single formatter instance is passed to every holder instead of creating one per row.
    private val timeFormat: TimeFormat by lazy {
        TimeFormat()
    }

    override fun getItemViewType(position: Int): Int {
        // With an offset of 1, position 0 is the header and every position from 1 onward is a
        // reply.
        return if (position < headerOffset) {
            // Any message type other than Images or Video, including types added later, is drawn
            // as a text header.
            when (headerData.message.type) {
                PostMessage.Type.Images -> ReplyViewHolderType.HEADER_IMAGES.value
                PostMessage.Type.Video -> ReplyViewHolderType.HEADER_VIDEO.value
                else -> ReplyViewHolderType.HEADER_TEXT.value
            }
        } else {
            val type = getItem(position).message.type
            when (type) {
                PostMessage.Type.Images -> ReplyViewHolderType.REPLY_IMAGES.value
                PostMessage.Type.Video -> ReplyViewHolderType.REPLY_VIDEO.value
                else -> ReplyViewHolderType.REPLY_TEXT.value
            }
        }
    }

    fun updateHeader(data: ForumPost) {
        headerData = data
        // The payload HEADER_INDEX (0) is non-null, so the header rebinds in place. The
        // two-argument onBindViewHolder still redraws the whole header from headerData.
        notifyItemChanged(HEADER_INDEX, HEADER_INDEX)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        // Inflation goes through getType, so a stray view type id becomes a text-reply layout
        // rather than an exception.
        val type = ReplyViewHolderType.getType(viewType)
        val view =
            LayoutInflater.from(parent.context).inflate(type.holderLayoutRes, parent, false)
        // The when covers every enum constant, so adding a constant makes the compiler demand a
        // branch here.
        return when (type) {
            // Reply holders get the reply card style and the reply callback. Of the reply holders,
            // only the images one also receives the post view reference.
            ReplyViewHolderType.REPLY_TEXT -> ReplyTextViewHolder(
                view = view,
                style = style.replyCardStyle,
                showUserRanking = showUserRanking,
                requestManager = requestManager,
                timeFormat = timeFormat,
                iReplyView = iReplyView
            )
            ReplyViewHolderType.REPLY_IMAGES -> ReplyImagesViewHolder(
                view = view,
                style = style.replyCardStyle,
                showUserRanking = showUserRanking,
                requestManager = requestManager,
                timeFormat = timeFormat,
                iReplyView = iReplyView,
                postView = iForumPostView
            )
            ReplyViewHolderType.REPLY_VIDEO -> ReplyVideoViewHolder(
                view = view,
                style = style.replyCardStyle,
                showUserRanking = showUserRanking,
                requestManager = requestManager,
                timeFormat = timeFormat,
                iReplyView = iReplyView
            )
            // Header holders get the post card style, the shared tag pool and contentWidth, which
            // reply holders never receive.
            ReplyViewHolderType.HEADER_TEXT -> ForumPostTextViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = showUserRanking,
                stockTagPool = stockTagRecycledViewPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = iForumPostView,
                timeFormat = timeFormat
            )
            ReplyViewHolderType.HEADER_IMAGES -> ForumPostImagesViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = showUserRanking,
                stockTagPool = stockTagRecycledViewPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = iForumPostView,
                timeFormat = timeFormat
            )
            ReplyViewHolderType.HEADER_VIDEO -> ForumPostVideoViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = showUserRanking,
                stockTagPool = stockTagRecycledViewPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = iForumPostView,
                timeFormat = timeFormat
            )
        }
    }

    override fun onBindViewHolder(
        holder: ForumBaseViewHolder,
        position: Int
    ) {
        // Binding is chosen by holder class, not by position. Header holders always show
        // headerData, while reply holders take the item at this position.
        if (holder is ReplyBaseViewHolder) {
            holder.onBind(getItem(position))
        } else if (holder is ForumPostTextViewHolder) {
            holder.onBind(headerData)
        } else if (holder is ForumPostImagesViewHolder) {
            holder.onBind(headerData)
        } else if (holder is ForumPostVideoViewHolder) {
            holder.onBind(headerData)
        }
    }

    // Each value is the view type id returned by getItemViewType, so the values must stay unique
    // for getType to map back to the right constant.
    enum class ReplyViewHolderType {
        HEADER_TEXT {
            override val value: Int
                get() = 1
            override val holderLayoutRes: Int
                get() = R.layout.community_layout_forum_post_text
        },
        HEADER_IMAGES {
            override val value: Int
                get() = 2
            override val holderLayoutRes: Int
                get() = R.layout.community_layout_forum_post_images
        },
        HEADER_VIDEO {
            override val value: Int
                get() = 3
            override val holderLayoutRes: Int
                get() = R.layout.community_layout_forum_post_video
        },
        REPLY_TEXT {
            override val value: Int
                get() = 4
            override val holderLayoutRes: Int
                get() = R.layout.community_layout_reply_text
        },
        REPLY_IMAGES {
            override val value: Int
                get() = 5
            override val holderLayoutRes: Int
                get() = R.layout.community_layout_reply_images
        },
        REPLY_VIDEO {
            override val value: Int
                get() = 6
            override val holderLayoutRes: Int
                get() = R.layout.community_layout_reply_video
        };

        /**
         * Each constant overrides this with the layout that onCreateViewHolder inflates for it.
         */
        abstract val holderLayoutRes: Int
        abstract val value: Int

        companion object {
            // Unknown view types fall back to a plain text reply
            fun getType(value: Int): ReplyViewHolderType {
                // This is a linear search over the six constants. For example, 5 maps to
                // REPLY_IMAGES, while 0 or 7 have no match and fall back.
                return values().find { type -> type.value == value } ?: REPLY_TEXT
            }
        }
    }

    companion object {
        /**
         * This is the header's adapter position, also reused as the change payload in
         * updateHeader.
         */
        private const val HEADER_INDEX = 0
        /**
         * The number of rows before the replies, passed to the superclass and read back as
         * headerOffset in getItemViewType.
         */
        private const val HEADER_OFFSET = 1
    }
}
