/*
 * Common base for the news list rows: each bind passes in one list item, a ClickAction and the
 * adapter position, and every subclass checks the item subtype itself. ClickAction carries row
 * taps back to its implementer, keyed by article id.
 */
package com.privovio.chipk.screen.news.list.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.screen.news.list.NewsListViewData

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	interface ClickAction {
		fun clickLikeButton(likeView: View, articleId: Long, position: Int)
		fun switchToNewsPage(data: NewsListViewData.NewsArticleViewViewData)
		fun initMessageSender(view: View, articleId: Long)
		fun checkAllReply(articleId: Long)
		fun expandReply(articleId: Long)
	}
	abstract fun bindData(data: NewsListViewData, clickAction: ClickAction, position: Int)
}
