/*
 * Events sent to the article screen UI for navigation, reply and follow outcomes, toasts, rating
 * prompts and post-ability checks. Most carry no data, while ReplyArticleFailed and Toast show
 * themselves when given a Context.
 */
package com.privovio.chipk.screen.forum.v3.article.viewstate

import android.content.Context
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.article.PostAction
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogMessage
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogTitle
import com.privovio.chipk.screen.forum.v3.showBaseForumErrorDialog
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog
import module.usecase.forum.postability.PostAbilityGroup
import module.usecase.rating.TriggerFrom

sealed class ArticleViewEvent {

    object ArticleNotFound : ArticleViewEvent()

    object ReplyingArticle : ArticleViewEvent()

    object ReplyArticleSuccess : ArticleViewEvent()

    data class ReplyArticleFailed(
        val errorCode: Int
    ) : ArticleViewEvent() {

        /**
         * Picks the dialog by error code. Every code except one goes to the base forum dialog.
         * That one code opens the luxurious dialog with a reply-specific title and the REPLY event
         * name.
         */
        fun show(context: Context) {
            // 特定錯誤碼改以 Luxurious 錯誤對話框顯示
            if (errorCode != 267992) {
                showBaseForumErrorDialog(
                    context = context,
                    errorTitle = getForumErrorDialogTitle(errorCode),
                    errorMessage = getForumErrorDialogMessage(errorCode)
                )
            } else {
                showLuxuriousForumErrorDialog(
                    context = context,
                    errorTitle = getForumErrorDialogTitle(errorCode, "回覆"),
                    errorMessage = getForumErrorDialogMessage(errorCode),
                    eventName = LuxuriousForumErrorDialogEvent.REPLY.eventName
                )
            }
        }
    }

    data class Toast(
        val message: String
    ) : ArticleViewEvent() {

        fun show(context: Context) {
            // The message text is shown as given, with the short duration and no resource lookup.
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT)
                .show()
        }
    }

    object RedirectQuestion : ArticleViewEvent()

    object FollowFailed : ArticleViewEvent()

    object UnfollowFailed : ArticleViewEvent()

    /**
     * 顯示邀請評分app
     */
    data class ShowInviteAppRating(
        val triggerFrom: TriggerFrom
    ) : ArticleViewEvent()

    /**
     * Carries the requested PostAction together with its PostAbilityGroup, so the receiver can act
     * on both at once.
     */
    data class TryPostArticleResult(
        val postAction: PostAction,
        val postAbilityGroup: PostAbilityGroup
    ) : ArticleViewEvent()
}
