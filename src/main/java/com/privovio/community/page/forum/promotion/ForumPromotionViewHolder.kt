/*
 * Fills one promotion card. onBind stores the promotion, writes the header (avatar, author name,
 * ranking icon, relative creation time) and the content (optional rounded image and title), and
 * then applies the colors from ForumPromotionCardStyle. The header is first reset to default
 * values, so a recycled view does not keep the previous item's ranking icon or time.
 * clickPromotion uses the stored promotion and forwards it through a weak reference to
 * IForumPromotionView.
 */
package com.privovio.community.page.forum.promotion

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.style.forum.promotion.ForumPromotionCardStyle
import com.privovio.community.variable.forum.promotion.ForumPromotion
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

/**
 * 推廣文排版
 *
 * @property style 背景顏色... etc
 * @property timeFormat time 顯示模式
 * @property requestManager Glide request manager
 * @property promotionView 點擊事件 [IForumPromotionView]
 * @constructor
 *
 * @param view [R.layout.community_layout_forum_header_promotion]
 */
internal class ForumPromotionViewHolder(
    view: View,
    private val style: ForumPromotionCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val promotionView: WeakReference<IForumPromotionView>,
) : RecyclerView.ViewHolder(view) {
    /**
     * 資料
     */
    private var promotion: ForumPromotion? = null

    /**
     * 物件初始化
     * 設定資料 樣式
     *
     * @param data
     */
    fun onBind(data: ForumPromotion) {
        // Kept so that clickPromotion reports the item most recently bound to this holder.
        promotion = data
        setHeader(data)
        setContent(data)
        // Style runs last, after the data setters have put their content in place.
        setStyle()
    }

    /**
     * Click promotion
     * 發出推廣點擊事件
     */
    fun clickPromotion() {
        // Nothing happens before the first bind, or once the referenced view has been collected
        // and get() returns null.
        promotion?.let { nonNullPromotion ->
            promotionView.get()?.clickPromotion(nonNullPromotion)
        }
    }

    /**
     * Reset header
     * 清除 header資料
     */
    private fun resetHeader() {
        with(itemView) {
            findViewById<ImageView>(R.id.profile_imageView).setImageResource(
                //預設會員頭像
                R.drawable.community_ic_post_profile_sample
            )
            findViewById<TextView>(R.id.author_name_textView)
                .setText(R.string.community_default_author_name)
            // setHeader never writes this view, so it always shows this default ranking string.
            findViewById<TextView>(R.id.author_ranking_textView)
                .setText(R.string.community_default_author_ranking)
            findViewById<ImageView>(R.id.author_ranking_icon_imageView).setImageDrawable(null)
            findViewById<TextView>(R.id.promotion_createTime_textView)
                .setText(R.string.community_empty_text)
        }
    }

    /**
     * Set header
     * 填入 header資料
     * @param data
     */
    private fun setHeader(data: ForumPromotion) {
        // Resetting first matters because setHeader leaves the ranking icon untouched when the
        // author has no ranking.
        resetHeader()
        val author = data.header.author
        with(itemView) {
            findViewById<TextView>(R.id.author_name_textView).apply {
                text = author.displayName
            }
            // circleCropTransform crops the avatar into a circle before it is shown.
            requestManager
                .load(author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.profile_imageView))

            // With no ranking, or a drawable that is not a VectorDrawable, the icon ImageView
            // stays empty, since resetHeader clears it.
            author.ranking?.let { ranking ->
                (ResourcesCompat.getDrawable(
                    context.resources,
                    ranking.iconDrawable,
                    null
                ) as? VectorDrawable)?.apply {
                    setTint(ContextCompat.getColor(context, R.color.community_more))
                    findViewById<ImageView>(R.id.author_ranking_icon_imageView)
                        .setImageDrawable(this)
                }
            }

            findViewById<TextView>(R.id.promotion_createTime_textView).apply {
                // Calendar.getInstance with a locale still uses the device's default time zone;
                // the locale only sets the calendar's week rules.
                text = timeFormat.getDiffTimeText(
                    Calendar.getInstance(Locale.TAIWAN),
                    data.createTime,
                    null
                )
            }
        }
    }

    /**
     * Set content
     * 填入 content資料
     * @param data
     */
    private fun setContent(data: ForumPromotion) {
        with(itemView) {
            // With no image URL, clear cancels any pending Glide load on this recycled view, so an
            // earlier item's image cannot arrive later. setImageResource(0) then empties the view.
            if (data.imageUrl == null) {
                findViewById<ImageView>(R.id.promotion_image_content_imageView).apply {
                    //不顯示圖片
                    requestManager.clear(this)
                    setImageResource(0)
                }
            } else {
                // The 8 dp corner radius is turned into pixels and truncated: density 2.75 gives
                // 22 px, and density 1.5 gives 12 px.
                val density = context.resources.displayMetrics.density
                val cornerSize = (8 * density).toInt()
                // MultiTransformation applies CenterCrop first and then RoundedCorners, so the
                // corners are rounded on the cropped bitmap that fills the view.
                requestManager
                    .load(data.imageUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(cornerSize)
                        )
                    )
                    .into(findViewById<ImageView>(R.id.promotion_image_content_imageView))
            }
            findViewById<TextView>(R.id.promotion_title_textView).apply {
                text = data.title
            }
        }
    }

    /**
     * Set content and item style
     * 填入 content and item 樣式
     */
    private fun setStyle() {
        with(itemView) {
            // Style fields hold color resource ids, which ContextCompat.getColor resolves against
            // the current theme.
            setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))
            setHeaderStyle()

            findViewById<TextView>(R.id.promotion_title_textView).apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.contentTextColor
                    )
                )
            }
        }
    }

    /**
     * Set header style
     * 填入 header 樣式
     */
    private fun setHeaderStyle() {
        // Each header view gets its own color from style.headerStyle. The header style does not
        // depend on the bound data.
        with(itemView) {
            findViewById<TextView>(R.id.author_name_textView).apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.nameTextColor
                    )
                )
            }
            findViewById<ImageView>(R.id.author_ranking_icon_imageView).apply {
                // The tint list is set on the ImageView, so it also covers any ranking drawable
                // set later on this view.
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.rankingIconTintColor
                    )
                )
            }

            findViewById<TextView>(R.id.author_ranking_textView).apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.rankingTextColor
                    )
                )
            }

            findViewById<TextView>(R.id.promotion_createTime_textView).apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.timeTextColor
                    )
                )
            }
        }
    }
}
