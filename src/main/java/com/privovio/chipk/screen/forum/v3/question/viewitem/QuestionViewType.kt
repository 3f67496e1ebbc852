/*
 * Pairs each question-screen row kind with an integer code and a factory for its view holder, so a
 * code can be turned back into an enum that builds the matching holder.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

import android.view.ViewGroup
import com.privovio.chipk.screen.forum.v3.question.viewholder.AnswerHeaderViewHolder
import com.privovio.chipk.screen.forum.v3.question.viewholder.AnswerViewHolder
import com.privovio.chipk.screen.forum.v3.question.viewholder.MainQuestionViewHolder
import com.privovio.chipk.screen.forum.v3.question.viewholder.NotifyUserViewHolder
import com.privovio.chipk.screen.forum.v3.question.viewholder.QuestionViewHolder

enum class QuestionViewType(val value: Int) {
	Question(1) {
		override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
			return MainQuestionViewHolder(viewGroup)
		}
	},
	AnswerHeader(2) {
		override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
			return AnswerHeaderViewHolder(viewGroup)
		}
	},
	Answer(3) {
		override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
			return AnswerViewHolder(viewGroup)
		}
	},
	NotifyUser(4) {
		override fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder {
			return NotifyUserViewHolder(viewGroup)
		}
	};

	companion object {
		/**
		 * Unknown codes fall back to Question, so fromInt(7) returns Question rather than null.
		 */
		fun fromInt(value: Int) = QuestionViewType.values().firstOrNull { it.value == value } ?: Question
	}

	/**
	 * Each constant overrides this to build its own holder on the given parent.
	 */
	abstract fun createViewHolder(viewGroup: ViewGroup): QuestionViewHolder
}
