/*
 * Row holding only a clicked flag; every instance has the fixed id -3 and the NotifyUser view
 * type.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

data class NotifyUser(
    val isClicked: Boolean
) : QuestionListItem {

    override val viewType: QuestionViewType = QuestionViewType.NotifyUser

    override val id: Long = NOTIFY_USER_ID

    companion object {

        private const val NOTIFY_USER_ID = -3L
    }
}
