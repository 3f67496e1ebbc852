/*
 * Binds the reply row under an article. It shows or hides the see-all-replies bar by the item's
 * flag, loads the avatar path stored in SharedPreferencesManager, and leaves message sending to
 * the callback.
 */
package com.privovio.chipk.screen.news.list.viewholders

import android.view.View
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.displayAvatar
import com.privovio.chipk.screen.news.list.NewsListViewData
import com.privovio.mobilebackend.generalTools.RoundedImageView
import module.SharedPreferencesManager

class CommentViewHolder(view: View) : BaseViewHolder(view) {
	override fun bindData(
		data: NewsListViewData,
		clickAction: ClickAction,
		position: Int
	) {
		if (data is NewsListViewData.CommentData) {
			// Visibility is set on every bind in both directions, because a recycled row may still
			// hold the bar state of an earlier item.
			itemView.findViewById<TextView>(R.id.newsAllReplytextView).visibility = if (data.isMoreReplyBarShow) View.VISIBLE else View.GONE
			itemView.findViewById<TextView>(R.id.newsAllReplytextView).setOnClickListener {
				clickAction.checkAllReply(data.articleId)
			}
			displayAvatar(itemView.findViewById<RoundedImageView>(R.id.roundedImageViewReplyItem), SharedPreferencesManager.getInstance().avatarImagePath)
			// The whole row view is passed along with the article id, so the ClickAction
			// implementer wires up sending, not this holder.
			clickAction.initMessageSender(itemView, data.articleId)
		}
	}
}
