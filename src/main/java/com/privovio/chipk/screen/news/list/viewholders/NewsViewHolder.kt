/*
 * Binds a news article row. A reply-expand control takes its tint and count from retweetCount, and
 * the view count takes its color and size from popularity bands. The row also shows the title,
 * create time and source name, and colors the title by whether the article id is in the read list
 * kept by SharedPreferencesManager. Tapping the row adds the id to that list and hands the item to
 * switchToNewsPage, so the title shows as read from the next bind onward.
 */
package com.privovio.chipk.screen.news.list.viewholders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.screen.news.list.NewsListViewData
import module.SharedPreferencesManager
import module.chipk.ColorCollection
import module.chipk.CommonMethod

class NewsViewHolder(view: View) : BaseViewHolder(view) {
	override fun bindData(
		data: NewsListViewData,
		clickAction: ClickAction,
		position: Int
	) {
		if (data is NewsListViewData.NewsArticleViewViewData) {
			itemView.findViewById<LinearLayout>(R.id.expandLayout).setOnClickListener {
				clickAction.expandReply(data.articleId)
			}
			// With no retweets the icon is tinted white and the count is hidden with INVISIBLE,
			// which keeps its space in the layout; otherwise the icon and the count both use the
			// highlight color.
			if (data.retweetCount == 0) {
				itemView.findViewById<ImageView>(R.id.expandImage).setColorFilter(Color.WHITE)
				itemView.findViewById<TextView>(R.id.expandTextView).visibility =
					View.INVISIBLE
			} else {
				itemView.findViewById<ImageView>(R.id.expandImage).setColorFilter(
					ColorCollection.CHIPK_PICK_CONDITION_ITEM_TITLE)
				itemView.findViewById<TextView>(R.id.expandTextView).visibility =
					View.VISIBLE
				itemView.findViewById<TextView>(R.id.expandTextView).text =
					data.retweetCount.toString()
				itemView.findViewById<TextView>(R.id.expandTextView)
					.setTextColor(ColorCollection.CHIPK_PICK_CONDITION_ITEM_TITLE)
			}
			// 熱門文章字樣與顏色
			itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).text =
				data.viewCount.toString()
			// Size is reset to 30 on every bind because later branches shrink it and a recycled
			// row would keep the smaller size; for example 40 views stays at 30 in the low color,
			// 250 views drops to 24 in the mid color, and 1000 views drops to 20 in the hot color.
			itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).textSize = 30f
			// Zero or negative counts show blank text.
			if (data.viewCount <= 0) {
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).text =
					""
			} else if (data.viewCount < 50) {
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).setTextColor(
					ColorCollection.OCEAN_ARTICLE_RANK_LOW_FEATURED)
			} else if (data.viewCount < 100) {
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).setTextColor(
					ColorCollection.OCEAN_ARTICLE_RANK_MID_LOW_FEATURED)
			} else if (data.viewCount < 300) {
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).setTextColor(
					ColorCollection.OCEAN_ARTICLE_RANK_MID_FEATURED)
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).textSize = 24f
			} else if (data.viewCount < 700) {
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).setTextColor(
					ColorCollection.OCEAN_ARTICLE_RANK_MID_HIGH_FEATURED)
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).textSize = 24f
			} else {
				// 700 views and above is the hot band, which gets the smallest size.
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).setTextColor(
					ColorCollection.OCEAN_ARTICLE_RANK_HOT)
				itemView.findViewById<TextView>(R.id.textViewOceanArticleViewCount).textSize = 20f
			}
			itemView.findViewById<TextView>(R.id.textViewOceanArticleTitle).text = data.title
			// 文章建立時間
			val createTimeText = CommonMethod.getTimeText(data.createTime.time.time)
			// CommonMethod.getTimeText turns the millisecond value taken from createTime into
			// display text.
			itemView.findViewById<TextView>(R.id.textViewOceanArticleCreateTime).text =
				createTimeText
			// 文章來源
			itemView.findViewById<TextView>(R.id.textViewOceanArtivleSource).text =
				data.sourceName
			// Source names get a default color, which is replaced only when the name exactly
			// equals the companion constant.
			var sourceNameColor = Color.parseColor("#81838b")
			if (data.sourceName == CMONEY_NEWS_SOURCE_NAME) {
				sourceNameColor = Color.parseColor("#958b75")
			}
			itemView.findViewById<TextView>(R.id.textViewOceanArtivleSource)
				.setTextColor(sourceNameColor)
			// 文章 title 字體顏色
			// has read this article
			if (SharedPreferencesManager.getInstance().readOceanArticleId.contains(data.articleId)) {
				// A read title gets one of two read colors, picked by whether the source is the
				// companion constant; an unread title is white unless it comes from that source.
				itemView.findViewById<TextView>(R.id.textViewOceanArticleTitle)
					.setTextColor(if (data.sourceName == CMONEY_NEWS_SOURCE_NAME) ColorCollection.NEWS_ITEM_FROM_CM_HAS_READ_TEXT_COLOR else ColorCollection.NEWS_ITEM_HAS_READ_TEXT_COLOR)
			} else {       // has not read this article
				var contentTextColor = Color.WHITE
				if (data.sourceName == CMONEY_NEWS_SOURCE_NAME) {
					contentTextColor = ColorCollection.NEWS_ITEM_FROM_CM_NOT_READ_TEXT_COLOR
				}
				itemView.findViewById<TextView>(R.id.textViewOceanArticleTitle)
					.setTextColor(contentTextColor)
			}
			// The id is stored before navigating, so the read color shows on the next bind; this
			// listener does not recolor the title that is already drawn.
			itemView.setOnClickListener {
				SharedPreferencesManager.getInstance().addReadOceanArticleId(data.articleId)
				clickAction.switchToNewsPage(data)
			}
		}
	}

	companion object {
		/**
		 * Compared for exact equality with sourceName to pick both the source color and the title
		 * colors.
		 */
		private const val CMONEY_NEWS_SOURCE_NAME = "理財寶網誌"
	}
}
