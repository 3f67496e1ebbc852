/*
 * Shows the "notify me when answered" row. Before the user taps it, the tappable text is visible;
 * once the bound NotifyUser has isClicked set, a confirmation text replaces it. A tap only sends
 * NotifyUserWhenAnswered, and the row changes only when a new item is bound.
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.view.View
import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.question.viewitem.NotifyUser
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem
import kotlinx.android.synthetic.main.item_notify_user.view.*

class NotifyUserViewHolder(viewGroup: ViewGroup) : QuestionViewHolder(
    viewGroup.inflate(R.layout.item_notify_user)
) {
    init {
        itemView.notify_user_textView.setOnClickListener {
            sendArticleEvent(ArticleEvent.NotifyUserWhenAnswered)
        }
    }

    override fun bind(questionItem: QuestionListItem) {
        // Other item types return early and leave the row unchanged.
        val notifyUser = questionItem as? NotifyUser ?: return

        // Exactly one text is visible: isClicked false shows notify_user_textView, and true shows
        // clicked_notify_user_textView.
        itemView.notify_user_textView.visibility =
            if (!notifyUser.isClicked) View.VISIBLE else View.GONE
        itemView.clicked_notify_user_textView.visibility =
            if (!notifyUser.isClicked) View.GONE else View.VISIBLE
    }
}
