/*
 * Adapter for a forum post list whose row 0 is always a promotion header and whose other rows are
 * posts shown as text, image or video cards. The header data is kept in the adapter itself and
 * bound from `headerPromotion`, while post rows are bound from the list through `getItem`. A row's
 * view type is an int taken from `ViewHolderType`; `onCreateViewHolder` turns that int back into
 * an enum value, inflates its layout and builds the matching holder. All post holders share one
 * recycled-view pool for stock tags, one time formatter and one Glide `RequestManager`.
 * `updateHeader` replaces the header data and refreshes only row 0.
 */
package com.privovio.community.page.forum

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.HeaderListAdapter
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostImagesViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostTextViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.page.forum.promotion.PromotionContainerViewHolder
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.ForumPageHeader

import java.lang.ref.WeakReference

/**
 * 照片訊息 --> ForumPostImagesViewHolder
 * 影音訊息 --> ForumPostVideoViewHolder
 * 文字訊息 --> ForumPostTextViewHolder
 * Promotion header --> PromotionContainerViewHolder
 */
internal class ForumPostListAdapter(
    diffItemCallback: DiffUtil.ItemCallback<ForumPost> = object : DiffUtil.ItemCallback<ForumPost>() {
        /**
         * Identity is the post id, so a post whose fields changed but whose id did not counts as
         * the same row, which DiffUtil then updates rather than removing and re-adding.
         */
        override fun areItemsTheSame(oldItem: ForumPost, newItem: ForumPost): Boolean = oldItem.id == newItem.id
        /**
         * Contents are compared with `==`, so `ForumPost`'s equals decides whether a row is
         * rebound.
         */
        override fun areContentsTheSame(oldItem: ForumPost, newItem: ForumPost): Boolean = oldItem == newItem
        /**
         * A non-null payload makes RecyclerView's default animator reuse the existing holder for a
         * changed item instead of running a cross-fade with a new one.
         */
        override fun getChangePayload(oldItem: ForumPost, newItem: ForumPost): Any? = 0
    }
    , private val contentWidth: Int
    , private val postView: WeakReference<IForumPostView>
    , private val promotionView: WeakReference<IForumPromotionView>
    , private val style: CommunityForumStyle
    , private val requestManager: RequestManager
    , private val forumPageSelect: ForumPageSelect
) : HeaderListAdapter<ForumPost, ForumBaseViewHolder>(diffItemCallback) {

    //格式化時間顯示
    private val timeFormat: IFormatTime = TimeFormat()

    //公告
    private var headerPromotion: ForumPageHeader = ForumPageHeader(emptyList(), null, null)
    // Created once per adapter on first use and handed to every post holder, so tag views can be
    // recycled across different post cards.
    private val stockTagPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    // Position 0 is always the header, so `getItem` is never called for it here; for example, a
    // post at position 3 with an Images message gets type 3.
    override fun getItemViewType(position: Int): Int {//根據資料返回viewType
        return when (position) {
            0 -> {
                ViewHolderType.PROMOTION.getType()
            }
            else -> {
                // The `when` covers every `PostMessage.Type` with no else branch, so a new message
                // type will not compile until it gets a branch here.
                when (getItem(position).message.type) {
                    PostMessage.Type.Text -> {
                        ViewHolderType.POST_TEXT.getType()
                    }
                    PostMessage.Type.Images -> {
                        ViewHolderType.POST_IMAGES.getType()
                    }
                    PostMessage.Type.Video -> {
                        ViewHolderType.POST_VIDEO.getType()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        // Maps the int back to the enum; an int with no matching enum value falls back to
        // `POST_TEXT`.
        val holderType = ViewHolderType.getType(viewType)
        // `attachToRoot` is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(holderType.getHolderResource(), parent, false)
        return when (holderType) {
            //promotion view
            ViewHolderType.PROMOTION -> {
                // Only the header holder receives the promotion callback; the post holders below
                // receive the post callback.
                PromotionContainerViewHolder(view, style.promotionStyle, timeFormat, requestManager, promotionView, forumPageSelect)
            }

            //post view
            ViewHolderType.POST_TEXT -> {
                ForumPostTextViewHolder(view, style.postCardStyle, style.showUserRanking, stockTagPool, requestManager, contentWidth, postView, timeFormat)
            }
            ViewHolderType.POST_IMAGES -> {
                ForumPostImagesViewHolder(view, style.postCardStyle, style.showUserRanking, stockTagPool, requestManager, contentWidth, postView, timeFormat)
            }
            ViewHolderType.POST_VIDEO -> {
                ForumPostVideoViewHolder(view, style.postCardStyle, style.showUserRanking, stockTagPool, requestManager, contentWidth, postView, timeFormat)
            }
        }
    }

    // Dispatches on the holder's class rather than on the view type; the header ignores `position`
    // and always binds the adapter's current header data.
    override fun onBindViewHolder(holder: ForumBaseViewHolder, position: Int) {
        when (holder) {
            //promotion view
            is PromotionContainerViewHolder -> {
                holder.onBind(headerPromotion)
            }

            //post view
            is ForumPostTextViewHolder -> {
                holder.onBind(getItem(position))
            }
            is ForumPostImagesViewHolder -> {
                holder.onBind(getItem(position))
            }
            is ForumPostVideoViewHolder -> {
                holder.onBind(getItem(position))
            }
        }
    }

    override fun isIndexAvailable(index: Int): Boolean {
        return super.isIndexAvailable(index)
    }

    override fun getItem(index: Int): ForumPost {
        return super.getItem(index)
    }

    //更新header
    fun updateHeader(data: ForumPageHeader) {
        // An equal header returns early, which skips a needless rebind of row 0.
        if (headerPromotion == data) {
            return
        }
        headerPromotion = data
        // Uses payload 0, the same value DiffUtil gets from `getChangePayload`, so row 0 is
        // refreshed in place without a change animation.
        notifyItemChanged(0, 0)
    }

    // The `getType` numbers 1 to 4 must stay distinct, because the lookup below returns the first
    // enum value whose number matches.
    internal enum class ViewHolderType {
        //promotion
        PROMOTION {
            override fun getType(): Int = 1
            override fun getHolderResource(): Int = R.layout.community_layout_forum_page_header_container
        },
        //post
        POST_TEXT {
            override fun getType(): Int = 2
            override fun getHolderResource(): Int = R.layout.community_layout_forum_post_text
        },
        POST_IMAGES {
            override fun getType(): Int = 3
            override fun getHolderResource(): Int = R.layout.community_layout_forum_post_images
        },
        POST_VIDEO {
            override fun getType(): Int = 4
            override fun getHolderResource(): Int = R.layout.community_layout_forum_post_video
        };

        abstract fun getType(): Int
        abstract fun getHolderResource(): Int

        companion object {
            fun getType(type: Int): ViewHolderType {
                for (value in values()) {
                    if (type == value.getType()) {
                        return value
                    }
                }
                // Reached only for an int that no value produces, which yields a text card.
                return POST_TEXT
            }
        }
    }

}
