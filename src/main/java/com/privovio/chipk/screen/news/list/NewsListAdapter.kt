/*
 * Shows a mixed list of news articles, ads, replies and comments in a RecyclerView, with one
 * layout and one view holder for each item kind. Each item's getType() becomes its view type,
 * onCreateViewHolder turns that number into a holder, and onBindViewHolder gives the holder the
 * item, the shared click callback and its position. New lists arrive through submitList, and
 * ItemCallback lets DiffUtil match items across lists by kind and id.
 */
package com.privovio.chipk.screen.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.screen.news.list.viewholders.AdViewHolder
import com.privovio.chipk.screen.news.list.viewholders.BaseViewHolder
import com.privovio.chipk.screen.news.list.viewholders.CommentViewHolder
import com.privovio.chipk.screen.news.list.viewholders.NewsViewHolder
import com.privovio.chipk.screen.news.list.viewholders.ReplyViewHolder
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * 新聞清單Adapter
 *
 * @property clickAction listener 點擊事件
 */
class NewsListAdapter(private val clickAction: BaseViewHolder.ClickAction) : ListAdapter<NewsListViewData, BaseViewHolder>(
    ItemCallback()
) {

    /**
     * The returned number must equal one of the NewsDataType values checked in onCreateViewHolder,
     * or the item falls through to the comment layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == NewsDataType.NEWS_ARTICLE_VIEW_DATA.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_ocean_article_item, parent, false)
                NewsViewHolder(view)
            }
            viewType == NewsDataType.AD_VIEW_DATA.value -> {
                // The inflated root is cast to UnifiedNativeAdView, so item_admob_layout needs
                // that view as its root or creation throws ClassCastException.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_admob_layout, parent, false) as UnifiedNativeAdView
                AdViewHolder(view)
            }
            viewType == NewsDataType.ARTICLE_REPLY_VIEW_DATA.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.stock_forum_item_layout, parent, false)
                ReplyViewHolder(view)
            }
            else -> {
                // Any view type not matched above, including COMMENT_DATA's 4, gets the comment
                // layout and a CommentViewHolder.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.news_reply_item, parent, false)
                CommentViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = getItem(position)
        // The position is passed on so the holder can hand it to callbacks that take one, such as
        // clickLikeButton.
        holder.bindData(data, clickAction, position)
    }

    /**
     * 比較物件
     */
    private class ItemCallback : DiffUtil.ItemCallback<NewsListViewData>() {

        override fun areItemsTheSame(
            oldItem: NewsListViewData, newItem: NewsListViewData
        ): Boolean {
            // Items of different classes never match, and that first branch means the later `as`
            // casts cannot fail. Identity is articleId for articles and comments, replyId for
            // replies and the headline for ads, so two ads with the same headline count as one
            // item.
            return when {
                (oldItem::class == newItem::class).not() -> {
                    false
                }
                oldItem is NewsListViewData.NewsArticleViewViewData -> {
                    oldItem.articleId == (newItem as NewsListViewData.NewsArticleViewViewData).articleId
                }
                oldItem is NewsListViewData.ArticleReplyViewData -> {
                    oldItem.replyId == (newItem as NewsListViewData.ArticleReplyViewData).replyId
                }
                oldItem is NewsListViewData.CommentData -> {
                    oldItem.articleId == (newItem as NewsListViewData.CommentData).articleId
                }
                oldItem is NewsListViewData.AdViewData -> {
                    oldItem.adData.headline == (newItem as NewsListViewData.AdViewData).adData.headline
                }
                else -> {
                    // A NewsListViewData subclass that is not listed above makes diffing throw, so
                    // each new kind needs a branch here.
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        override fun areContentsTheSame(
            oldItem: NewsListViewData, newItem: NewsListViewData
        ): Boolean {
            // Uses the item classes' equals. When it reports a difference for a matched item, that
            // row is rebound.
            return oldItem == newItem
        }
    }
}
