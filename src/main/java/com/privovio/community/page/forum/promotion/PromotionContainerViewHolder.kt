/*
 * Binds the forum page header row: an announcement bar, a horizontal promotions list, and a
 * new-post prompt with the user's avatar, then applies colors and drawables from the promotion
 * style. Every bind goes through onBind, which reads a ForumPageHeader together with the
 * ForumPageSelect flags. The promotions RecyclerView is wired once per holder and only given a new
 * list on later binds. Clicks are forwarded to the IForumPromotionView held through a
 * WeakReference, so they do nothing once that view has been collected.
 */
package com.privovio.community.page.forum.promotion

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import java.lang.ref.WeakReference

internal class PromotionContainerViewHolder(
    view: View,
    private val style: ForumPromotionStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val promotionView: WeakReference<IForumPromotionView>,
    private val forumPageSelect: ForumPageSelect
) : ForumBaseViewHolder(view) {

    /**
     * 確認有沒有設定過[promotionListAdapter]
     */
    private var hasSetAdapter = false

    /**
     * 廣告列表水平滑動
     */
    private val promotionLinearLayoutManager by lazy {
        // Built lazily, so a holder whose promotions are never shown never creates this, the
        // adapter or the decoration. Each holder gets its own instance, since a layout manager can
        // belong to only one RecyclerView.
        LinearLayoutManager(itemView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    /**
     * 廣告列表
     */
    private val promotionListAdapter by lazy {
        ForumPromotionListAdapter(
            style.cardStyle,
            timeFormat,
            requestManager,
            promotionView
        )
    }
    /**
     * 廣告列表的間隔線
     */
    private val promotionItemDecoration: RecyclerView.ItemDecoration by lazy {
        PromotionItemDecoration(itemView.context)
    }

    /**
     * Runs the sections in a fixed order on every bind. Holders are reused, so each step must
     * overwrite what an earlier bind left, which is why visibility is set in both directions and
     * listeners are replaced each time.
     */
    fun onBind(data: ForumPageHeader) = run {
        setAnnouncement(data)
        initPromotion(data)
        setPostWriteProfile(data)
        setStyle()
    }

    /**
     * 設定公告文字與點擊事件
     */
    private fun setAnnouncement(data: ForumPageHeader) = with(itemView) {
        // On this early return the hidden bar keeps the text and click listener from an earlier
        // bind.
        if (forumPageSelect.isShowAnnouncement.not()) {
            findViewById<ConstraintLayout>(R.id.community_promotion_header_announcement_constrainLayout).hide()
            return
        }
        findViewById<ConstraintLayout>(R.id.community_promotion_header_announcement_constrainLayout).show()
        // Replaces any listener from an earlier bind and captures this bind's data. A null
        // announcement is passed as an empty string, while a blank one is passed unchanged.
        findViewById<ConstraintLayout>(R.id.community_promotion_header_announcement_constrainLayout).setOnClickListener {
            promotionView.get()?.clickAnnouncement(data.announcement.orEmpty())
        }
        // Null or blank text takes the placeholder branch; for example, "  " shows the placeholder
        // string.
        data.announcement.takeIf { it.isNullOrBlank().not() }
            ?.let {
                findViewById<TextView>(R.id.community_header_announcement_textView).text = data.announcement
            } ?: run {
            findViewById<TextView>(R.id.community_header_announcement_textView).setText(R.string.community_empty_text)
        }
    }

    /**
     * 設定發文頭像與監聽點擊事件
     */
    private fun setPostWriteProfile(data: ForumPageHeader) = with(itemView) {
        // Loads only a non-blank URL, cropped to a circle. For a null or blank URL the ImageView
        // is not touched, so it keeps whatever it showed before.
        data.profileImageUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { url ->
                requestManager
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(findViewById<ImageView>(R.id.community_header_post_write_profile_imageView))
            }

        // Reassigned on every bind. The WeakReference may already be cleared, and in that case the
        // click is ignored.
        findViewById<ConstraintLayout>(R.id.community_header_post_write_text_constraintLayout).setOnClickListener {
            promotionView.get()?.clickNewPost()
        }
    }

    /**
     * 初始化廣告列表，設定adapter與layoutManager
     */
    private fun initPromotion(forumPageHeader: ForumPageHeader) = with(itemView) {
        // When promotions are hidden, submitList is skipped, so the adapter keeps the list from
        // the last bind that showed them.
        if (forumPageSelect.isShowPromotions.not()) {
            findViewById<ForumPromotionRecyclerView>(R.id.community_header_promotion_recyclerView).hide()
            return
        }
        findViewById<ForumPromotionRecyclerView>(R.id.community_header_promotion_recyclerView).show()
        // The wiring runs once per holder. addItemDecoration appends rather than replaces, so
        // repeating it on every bind would stack the item offsets.
        if (hasSetAdapter.not()) {
            hasSetAdapter = true
            findViewById<ForumPromotionRecyclerView>(R.id.community_header_promotion_recyclerView).layoutManager =
                promotionLinearLayoutManager
            findViewById<ForumPromotionRecyclerView>(R.id.community_header_promotion_recyclerView).addItemDecoration(
                promotionItemDecoration
            )
            findViewById<ForumPromotionRecyclerView>(R.id.community_header_promotion_recyclerView).adapter =
                promotionListAdapter
        }

        // Runs on every bind where promotions are shown, so a recycled holder displays this
        // header's promotions.
        promotionListAdapter.submitList(forumPageHeader.promotions)
    }

    private fun setStyle() {
        setPostWriteStyle()
    }

    private fun setPostWriteStyle() = with(itemView) {
        findViewById<ConstraintLayout>(R.id.community_header_post_write_constraintLayout).apply {
            // The style fields are resource IDs. Colors are resolved through
            // ContextCompat.getColor, while the edit-space background and the icon are passed as
            // drawable resources.
            setBackgroundColor(ContextCompat.getColor(itemView.context, style.postWriteStyle.backgroundColor))
        }

        findViewById<TextView>(R.id.community_header_post_write_hint_textView).apply {
            setTextColor(ContextCompat.getColor(itemView.context, style.postWriteStyle.hintTextColor))
        }

        findViewById<ConstraintLayout>(R.id.community_header_post_write_text_constraintLayout).apply {
            setBackgroundResource(style.postWriteStyle.editSpaceBackground)
        }

        findViewById<ImageView>(R.id.community_header_post_write_hint_imageView).apply {
            setImageResource(style.postWriteStyle.postWriteIcon)
        }

    }
}
