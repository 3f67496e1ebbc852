/*
 * Binds a ForumPost to a text-post card and routes taps on it to an IForumPostView held through a
 * weak reference. Once that listener is collected, the taps do nothing. onBind sets the card's tap
 * action and then fills the header, message and footer. It calls setStyle last to apply colours
 * and icons, some of which depend on the same footer flags used for click wiring. The header and
 * footer are reset before they are filled, and the text area resets its line limit, so a recycled
 * card keeps nothing from the previous post. Long text is measured against contentWidth and cut to
 * two lines with a read-more link until the post is marked expanded.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost

import java.lang.ref.WeakReference

/**
 * 顯示文字貼文的viewHolder
 *
 * @param view 這個viewHolder的root view
 * @param style 這個viewHolder的顯示style
 * @param showUserRanking 是否顯示用戶等級
 * @param stockTagPool  stockTag所要用的的recycledViewPool
 * @param requestManager glide的RequestManager
 * @param contentWidth 主體內文所要給多寬
 * @param postView view層的listener, 並使用weak Reference
 * @param timeFormat 發文時間顯示
 */
internal class ForumPostTextViewHolder(view: View,
                                       style: ForumPostCardStyle,
                                       showUserRanking: ShowUserRanking,
                                       stockTagPool: RecyclerView.RecycledViewPool,
                                       requestManager: RequestManager,
                                       private val contentWidth: Int,
                                       val postView: WeakReference<IForumPostView>,
                                       private val timeFormat: IFormatTime) : ForumPostBaseViewHolder<ForumPost>(view, style, showUserRanking, stockTagPool, requestManager) {

    /**
     * 顯示data在item之上.
     *
     * @param data 要顯示的data
     */
    override fun onBind(data: ForumPost) {
        // The listener is set again on each bind so that it captures the post being bound now, not
        // an earlier one shown in this recycled view.
        itemView.setOnClickListener {
            postView.get()?.clickDetail(data, itemView)
        }

        // The content setters run before setStyle, which reads the footer's highlight and bookmark
        // flags from the same data when it picks tints and icons.
        setHeader(data)
        setMessage(data)
        setFooter(data)
        setStyle(data)
    }

    /**
     * 重置header內容
     */
    private fun resetHeader() {
        // These defaults cover a recycled card while the avatar loads, and cover fields that the
        // fill step leaves untouched, such as the ranking text when ranking is null.
        itemView.run {
            findViewById<ImageView>(R.id.profile_imageView).setImageResource(R.drawable.community_ic_post_profile_sample)
            findViewById<TextView>(R.id.author_name_textView).setText(R.string.community_default_author_name)
            findViewById<TextView>(R.id.author_ranking_textView).setText(R.string.community_default_author_ranking)
            findViewById<TextView>(R.id.post_createTime_textView).setText(R.string.community_empty_text)
            // Clearing the listener means a stale more-action tap cannot send the previous post's
            // data if the later fill step does not run.
            findViewById<View>(R.id.more_action_touch_view).setOnClickListener(null)
        }
    }

    /**
     * 處理貼文頭部邏輯
     * [顯示用戶頭像]
     * [顯示用戶名稱]
     * [顯示用戶圖像]
     * [顯示名稱底下，所掛的股票]
     */
    private fun setHeader(data: ForumPost) {
        // Resetting first makes every header field start from a known default on each bind.
        resetHeader()

        itemView.run {
            val author = data.header.author
            findViewById<TextView>(R.id.author_name_textView).text = author.displayName
            // The avatar URL is loaded through the shared Glide RequestManager with a circle crop,
            // into the same ImageView that was just set to the sample drawable.
            requestManager.load(author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.profile_imageView))
            // An avatar tap goes to CommunityOutEventManager with the author, not through
            // postView, so it is sent even when the weak listener is gone.
            findViewById<ImageView>(R.id.profile_imageView).setOnClickListener {
                CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, author)
            }
            //顯示用戶圖像相關的邏輯
            findViewById<Group>(R.id.ranking_group).visibility = false.isViewStatus()
            // showUserRanking decides per ranking whether the group is visible, and its answer is
            // reused below to choose whether the text and icon get filled.
            author.ranking?.let { ranking ->
                val isShowRanking = showUserRanking.isShowRanking(ranking)
                val rankingGroup = findViewById<Group>(R.id.ranking_group)
                // The group is hidden above first. If ranking is null, it stays hidden.
                rankingGroup.visibility = isShowRanking.isViewStatus()
                if (isShowRanking) {
                    // The icon is tinted and set only when the resource resolves to a
                    // VectorDrawable. Any other drawable type skips that block, so the ImageView
                    // is not updated here.
                    findViewById<TextView>(R.id.author_ranking_textView).text = ranking.displayName
                    (ResourcesCompat.getDrawable(itemView.context.resources, ranking.iconDrawable, null) as? VectorDrawable)?.let { iconDrawable ->
                        iconDrawable.setTint(ContextCompat.getColor(itemView.context, R.color.community_forum_post_header_author_ranking_textColor))
                        findViewById<ImageView>(R.id.author_ranking_icon_imageView).setImageDrawable(iconDrawable)
                    }
                }
            }
            //顯示發文時間
            findViewById<TextView>(R.id.post_createTime_textView).text = timeFormat.getDiffTimeText(nowCal, data.createTime, null)
            //顯示股票標籤
            data.header.stockTags?.let { stockTagList ->
                setStockTags(stockTagList, findViewById(R.id.stockTag_container_recyclerView))
            }
            //顯示點擊更多之後的行內事件
            findViewById<View>(R.id.more_action_touch_view).setOnClickListener {
                // The post is passed together with the style's showBookmarkOption flag, the same
                // flag that chooses between bookmark and share in the footer.
                postView.get()?.clickMoreAction(data, style.footerStyle.showBookmarkOption)
            }
        }
    }

    /**
     * 處理貼文內文
     */
    private fun setMessage(data: ForumPost) {
        // The message section currently consists only of the text content.
        setTextContent(data)
    }

    /**
     * 顯示文字內容
     */
    private fun setTextContent(data: ForumPost) {
        // The null check on message.text picks between an empty line with no read-more, and real
        // text that may be truncated.
        val message = data.message
        itemView.run {
            //內文
            val contentTextView = findViewById<TextView>(R.id.content_text_view)

            // When there is no text, the read-more view is hidden and its listener is cleared, so
            // a view left from a long post cannot be tapped.
            if (message.text == null) {
                //沒有文字內容，直接顯示空行
                contentTextView.setText(R.string.community_empty_text)
                //READ MORE處理邏輯
                findViewById<TextView>(R.id.read_more_textView).hide()
                findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
            } else {
                //有文字內容
                contentTextView.text = message.text
                // The line limit is lifted before measuring because a recycled view may still
                // carry maxLines 2 from a truncated post. The full text is then shown for expanded
                // or short posts.
                contentTextView.maxLines = Int.MAX_VALUE
                //如果沒有，做展開操作
                if (!message.hasExpanded) {
                    //量測textView展開幾行
                    if (contentTextView.measureTextViewLineCount(contentWidth) > 2) {
                        //顯示READ MORE， 並做截斷
                        contentTextView.maxLines = 2
                        //READ MORE處理邏輯
                        findViewById<TextView>(R.id.read_more_textView).setOnClickListener {
                            // Tapping read more only hands the post to clickExpand. This holder
                            // shows the full text on a bind where message.hasExpanded is true. For
                            // example, text measured at 5 lines is cut to 2 with read-more shown,
                            // while text measured at exactly 2 lines gets no read-more.
                            postView.get()?.clickExpand(data)
                        }
                        // The listener is attached before the view is shown, so the link is
                        // tappable as soon as it appears.
                        findViewById<TextView>(R.id.read_more_textView).show()
                    } else {
                        //不用顯示READ MORE
                        findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                        // The listener is cleared as well as hidden, so a short post's card
                        // carries no expand action from an earlier long post.
                        findViewById<TextView>(R.id.read_more_textView).hide()
                    }
                } else {
                    //已經展開
                    findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                    // An expanded post always shows its full text, because maxLines was set to
                    // Int.MAX_VALUE above and nothing lowers it on this path.
                    findViewById<TextView>(R.id.read_more_textView).hide()
                }
            }
        }
    }

    /**
     * 重置footer內容
     */
    private fun resetFooter() {
        itemView.run {
            // Counts fall back to the zero-text resource, and all three footer listeners are
            // cleared, before the fill step sets them again.
            findViewById<TextView>(R.id.like_count_textView).setText(R.string.community_zero_text)
            findViewById<TextView>(R.id.reply_count_textView).setText(R.string.community_zero_text)
            findViewById<Button>(R.id.like_button).setOnClickListener(null)
            findViewById<Button>(R.id.discuss_button).setOnClickListener(null)
            findViewById<Button>(R.id.third_option_button).setOnClickListener(null)
        }
    }

    /**
     * 處理貼文底部邏輯
     * [顯示讚的數量]
     * [顯示討論數量]
     * [讚行內事件]
     * [發表回復事件]
     * [加入我的最愛]或是[分享]事件, 依賴showBookmarkOption變數
     */
    private fun setFooter(data: ForumPost) {
        // Because of this reset, a button that the fill step skips keeps a null listener rather
        // than one left from another post.
        resetFooter()
        itemView.run {
            // 顯示讚的數目
            findViewById<TextView>(R.id.like_count_textView).text = data.footer.likeCount.checkFooterCount()
            // 顯示回應的數目
            findViewById<TextView>(R.id.reply_count_textView).text = data.footer.replyCount.checkFooterCount()
            //讚行內事件
            if (!data.footer.likeIsHighlight) {
                // The like listener is attached only when the post is not already highlighted. For
                // a liked post the reset above leaves the button with no action, and
                // setFooterStyle paints it in the active colour.
                findViewById<Button>(R.id.like_button).setOnClickListener {
                    postView.get()?.likePost(data)
                }
            }
            //發表回覆事件
            findViewById<Button>(R.id.discuss_button).apply {
                this.setOnClickListener {
                    // The discuss action passes itemView along with the post, the same pair used
                    // by the card's detail click.
                    postView.get()?.clickToDiscuss(data, itemView)
                }
            }
            //加入我的最愛或是分享事件(依據style而定)
            findViewById<Button>(R.id.third_option_button).apply {
                this.setOnClickListener {
                    // The choice is made at tap time from style.footerStyle.showBookmarkOption.
                    // setFooterStyle uses that flag to decide whether the bookmark view or the
                    // share view is visible, so the action matches the visible icon.
                    if (style.footerStyle.showBookmarkOption) {
                        postView.get()?.clickBookmark(data)
                    }else{
                        postView.get()?.sharePost(data)
                    }
                }
            }

        }
    }

    /**
     *  設定這個viewHolder所需要的style
     */
    override fun setStyle(data: ForumPost) {
        // style.backgroundColor is a colour resource id and is resolved through ContextCompat
        // against this card's context.
        itemView.findViewById<ConstraintLayout>(R.id.post_container_constrainLayout).setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                style.backgroundColor
            )
        )
        // Header and content styling read only the style. Footer styling also needs the data, for
        // its highlight and bookmark flags.
        setHeaderStyle()
        setContentStyle()
        setFooterStyle(data)
    }

    /**
     * 設定header style
     */
    private fun setHeaderStyle() {
        itemView.run {
            //字體顏色
            findViewById<TextView>(R.id.author_name_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.nameTextColor
                )
            )
            // This tint is set on the ImageView itself, separately from the drawable tint applied
            // in setHeader when the ranking icon is a VectorDrawable.
            findViewById<ImageView>(R.id.author_ranking_icon_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        style.headerStyle.rankingIconTintColor
                    )
                )
            findViewById<TextView>(R.id.author_ranking_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingTextColor
                )
            )
            findViewById<TextView>(R.id.post_createTime_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.timeTextColor
                )
            )
            //More Action設定
            findViewById<ImageView>(R.id.more_action_imageView).setImageResource(style.headerStyle.moreActionIcon)
            // Both the more-action icon and its tint come from the header style, so a style change
            // can swap the glyph as well as its colour.
            findViewById<ImageView>(R.id.more_action_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        style.headerStyle.moreActionIconTintColor
                    )
                )
        }
    }

    /**
     * 設定content style
     */
    private fun setContentStyle() {
        itemView.run {
            //主要文字
            findViewById<TextView>(R.id.content_text_view).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.contentStyle.contentTextColor
                )
            )
            //READ MORE
            findViewById<TextView>(R.id.read_more_textView).setText(style.contentStyle.readMoreText)
            // The read-more label text comes from the style as a string resource, along with its
            // colour.
            findViewById<TextView>(R.id.read_more_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.contentStyle.readMoreTextColor
                )
            )
        }
    }

    /**
     * 設定Footer Style
     */
    private fun setFooterStyle(data: ForumPost) {
        itemView.run {
            //讚
            findViewById<ImageView>(R.id.like_icon_imageView).setImageResource(style.footerStyle.likeIcon)
            // The like icon and count share one tint, active or non-active, chosen by the same
            // likeIsHighlight flag that disables the like click.
            if (data.footer.likeIsHighlight) {
                setFooterIconTextTint(style.footerStyle.likeActiveColor, findViewById(R.id.like_icon_imageView), findViewById(R.id.like_count_textView))
            } else {
                setFooterIconTextTint(style.footerStyle.likeNonActiveColor, findViewById(R.id.like_icon_imageView), findViewById(R.id.like_count_textView))
            }
            //留言
            findViewById<ImageView>(R.id.reply_icon_imageView).setImageResource(style.footerStyle.discussIcon)
            // The reply icon and count are tinted together, based on replyIsHighlight.
            if (data.footer.replyIsHighlight) {
                setFooterIconTextTint(style.footerStyle.discussActiveColor, findViewById(R.id.reply_icon_imageView), findViewById(R.id.reply_count_textView))
            } else {
                setFooterIconTextTint(style.footerStyle.discussNonActiveColor, findViewById(R.id.reply_icon_imageView), findViewById(R.id.reply_count_textView))
            }
            //分享
            findViewById<ImageView>(R.id.share_imageView).setImageResource(style.footerStyle.shareIcon)
            // The share icon always uses a single tint colour from the style, whatever the post's
            // state.
            findViewById<ImageView>(R.id.share_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        style.footerStyle.shareIconTintColor
                    )
                )
            //書籤
            if (data.footer.isBookmark) {
                // The bookmark glyph is chosen by the post's isBookmark flag, whether or not the
                // bookmark view ends up visible.
                findViewById<ImageView>(R.id.bookmark_imageView).setImageResource(style.footerStyle.bookmarkIcon)
            } else {
                findViewById<ImageView>(R.id.bookmark_imageView).setImageResource(style.footerStyle.nonBookmarkIcon)
            }
            //顯示書籤或是分享
            val showBookmarkOption = style.footerStyle.showBookmarkOption
            // The bookmark and share views get opposite Boolean inputs. With showBookmarkOption
            // true, bookmark takes the true status and share the false one, matching the branch in
            // the third-option click handler.
            findViewById<ImageView>(R.id.bookmark_imageView).visibility = showBookmarkOption.isViewStatus()
            findViewById<ImageView>(R.id.share_imageView).visibility = (!showBookmarkOption).isViewStatus()
        }
    }
}
