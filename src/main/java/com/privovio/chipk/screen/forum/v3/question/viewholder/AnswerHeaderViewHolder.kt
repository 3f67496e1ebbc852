/*
 * Binds the header row above the answers: it writes the answer count through the reply_count
 * string and shows the best-answer hint area only when showLikeHint is set.
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.question.viewitem.AnswerHeader
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem

class AnswerHeaderViewHolder(viewGroup: ViewGroup): QuestionViewHolder(viewGroup.inflate(R.layout.item_answer_header)) {

    override fun bind(questionItem: QuestionListItem) {
        (questionItem as? AnswerHeader)?.let {
            val answerCountTextView = itemView.findViewById<TextView>(R.id.answer_count_textView)
            answerCountTextView.text =
                itemView.context.getString(R.string.reply_count, it.answerCount)

            val showLikeHintArea =
                itemView.findViewById<LinearLayout>(R.id.choice_best_answer_hint_linearLayout)
            showLikeHintArea.isVisible = it.showLikeHint
        }
    }

}
