/*
 * Shows a list of ForumPromotion items in a RecyclerView, creating one ForumPromotionViewHolder
 * per inflated promotion layout. Every holder gets the same style, time format, Glide request
 * manager and weak view reference. Binding only hands the item at a position to the holder, which
 * fills and styles the whole card. The default DiffUtil callback decides which submitted items are
 * updated, moved, added or removed.
 */
package com.privovio.community.page.forum.promotion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.style.forum.promotion.ForumPromotionCardStyle
import com.privovio.community.variable.forum.promotion.ForumPromotion
import java.lang.ref.WeakReference

/**
 * Show promotion item
 *
 * @property style background color... etc
 * @property timeFormat Time show format
 * @property requestManager Glide request manager
 * @property promotionView see [IForumPromotionView]
 * @property itemCallback Compare model diff
 * @constructor Create empty Forum promotion list adapter
 */
internal class ForumPromotionListAdapter(
    private val style: ForumPromotionCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val promotionView: WeakReference<IForumPromotionView>,
    itemCallback: DiffUtil.ItemCallback<ForumPromotion> = object : DiffUtil.ItemCallback<ForumPromotion>() {
        override fun areItemsTheSame(oldItem: ForumPromotion, newItem: ForumPromotion): Boolean {
            // Items with equal ids are treated as the same promotion, so a changed promotion is
            // updated in place rather than removed and inserted again.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ForumPromotion, newItem: ForumPromotion): Boolean {
            // Uses ForumPromotion's equals, so any difference it reports makes the item rebind.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: ForumPromotion,
            newItem: ForumPromotion
        ): Any? {
            // A non-null payload lets RecyclerView rebind a changed item in the same holder
            // instead of running a change animation with a second holder. onBindViewHolder ignores
            // payloads, so the holder is still fully rebound.
            return 0
        }
    }
) : ListAdapter<ForumPromotion, ForumPromotionViewHolder>(itemCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumPromotionViewHolder {
        val root = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.community_layout_forum_header_promotion, parent, false)
        // Only the weak reference is handed on, so holders do not keep the promotion view alive.
        return ForumPromotionViewHolder(root, style, timeFormat, requestManager, promotionView)
    }

    override fun onBindViewHolder(holder: ForumPromotionViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}
