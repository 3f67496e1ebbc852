/*
 * Defines the one-off events of the forum list screen as a sealed class, so a when over ForumEvent
 * can cover every case. Toast and CreateArticleFailed each carry a show function that needs a
 * Context. CreatingArticle, CreateArticleSuccess and TryPostActionResult are plain values for the
 * receiver to act on.
 */
package com.privovio.chipk.screen.forum.v3.list.viewstate

import android.content.Context

import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogMessage
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogTitle
import com.privovio.chipk.screen.forum.v3.list.PostAction
import com.privovio.chipk.screen.forum.v3.showBaseForumErrorDialog
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog

import module.usecase.forum.postability.PostAbilityGroup

sealed class ForumEvent {

    /**
     * Each show call builds a new short toast from message; nothing is cached between calls.
     */
    data class Toast(val message: String) : ForumEvent() {
        fun show(context: Context) = android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    object CreatingArticle : ForumEvent()

    object CreateArticleSuccess : ForumEvent()

    /**
     * Picks the dialog style by error code, and looks up both the title and the message from that
     * same errorCode.
     */
    data class CreateArticleFailed(val errorCode: Int) : ForumEvent() {
        fun show(context: Context) {
            // This error code is shown with the luxurious dialog instead of the base one
            if (errorCode == 267992) {
                // Only this branch passes an extra title argument and the COMMENT event name.
                showLuxuriousForumErrorDialog(
                    context,
                    errorTitle = getForumErrorDialogTitle(errorCode, "\u767c\u6587"),
                    errorMessage = getForumErrorDialogMessage(errorCode),
                    eventName = LuxuriousForumErrorDialogEvent.COMMENT.eventName,
                )
            } else {
                showBaseForumErrorDialog(
                    context,
                    errorTitle = getForumErrorDialogTitle(errorCode),
                    errorMessage = getForumErrorDialogMessage(
                        errorCode = errorCode,
                    )
                )
            }
        }
    }

    /**
     * Carries a PostAction together with a PostAbilityGroup in one event.
     */
    data class TryPostActionResult(
        val postAction: PostAction,
        val postAbilityGroup: PostAbilityGroup,
    ) : ForumEvent()
}
