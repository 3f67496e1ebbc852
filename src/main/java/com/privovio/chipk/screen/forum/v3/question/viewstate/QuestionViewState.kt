/*
 * Holds the question screen's state in one immutable data class. Its defaults describe the initial
 * screen: work pending, empty list, no selected image, no rating request.
 */
package com.privovio.chipk.screen.forum.v3.question.viewstate

import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem
import module.WorkingState

data class QuestionViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val questionList: List<QuestionListItem> = listOf(),
    val selectedImagePath: String = "",
    val isNeedAppRating: Boolean = false
)
