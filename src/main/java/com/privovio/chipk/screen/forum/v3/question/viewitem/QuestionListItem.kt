/*
 * Contract for each question-screen row: a numeric id and a view type.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

interface QuestionListItem {
	val id : Long
	val viewType: QuestionViewType

	override fun equals(other: Any?): Boolean
}
