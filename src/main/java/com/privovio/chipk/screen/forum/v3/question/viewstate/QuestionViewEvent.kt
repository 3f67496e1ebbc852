/*
 * Models the question screen's one-off events as a sealed hierarchy, so a `when` over them can
 * cover every case. Most events are plain markers or carry data for whoever handles them. Two
 * events render themselves from a Context. A failed reply picks an error dialog by its code, and a
 * toast event shows its message briefly.
 */
package com.privovio.chipk.screen.forum.v3.question.viewstate

import android.content.Context
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogMessage
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogTitle
import com.privovio.chipk.screen.forum.v3.question.PostAction
import com.privovio.chipk.screen.forum.v3.showBaseForumErrorDialog
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog
import module.usecase.forum.postability.PostAbilityGroup
import module.usecase.rating.TriggerFrom

sealed class QuestionViewEvent {

    // 文章不存在
    object ArticleNotFound : QuestionViewEvent()

    // 正在回覆文章
    object ReplyingArticle : QuestionViewEvent()

    // 回覆文章成功
    object ReplyArticleSuccess : QuestionViewEvent()

    // 回復文章失敗
    data class ReplyArticleFailed(
        val errorCode: Int
    ) : QuestionViewEvent() {

        /**
         * Title and message both come from the error code. The branches differ only in which
         * dialog is shown and, for the paid case, in the "回覆" forum type passed to the title and
         * the reply event name.
         */
        fun show(context: Context) {
            // The message is computed once and shared by both branches, since it depends only on
            // the code.
            val message = getForumErrorDialogMessage(errorCode)

            // 267992 使用付費專屬的錯誤對話框
            if (errorCode != 267992) {
                showBaseForumErrorDialog(
                    context = context,
                    errorTitle = getForumErrorDialogTitle(errorCode),
                    errorMessage = message
                )
            } else {
                showLuxuriousForumErrorDialog(
                    context = context,
                    errorTitle = getForumErrorDialogTitle(
                        errorCode,
                        forumType = "回覆"
                    ),
                    errorMessage = message,
                    eventName = LuxuriousForumErrorDialogEvent.REPLY.eventName
                )
            }
        }
    }

    // Toast 訊息
    data class Toast(
        val message: String
    ) : QuestionViewEvent() {

        fun show(context: Context) {
            // The Android class is fully qualified because this data class is itself named Toast
            // and would otherwise shadow it.
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    // 追蹤／取消追蹤失敗
    object FollowFailed : QuestionViewEvent()
    object UnfollowFailed : QuestionViewEvent()

    // 顯示邀請 App 評分
    data class ShowInviteAppRating(
        val triggerFrom: TriggerFrom
    ) : QuestionViewEvent()

    // follow / un-follow - question
    object InterestedInFailed : QuestionViewEvent()

    // 點數不足
    object NotEnoughPoint : QuestionViewEvent()

    // try post action - questionPage
    data class TryPostActionResult(
        val postAction: PostAction,
        val postAbilityGroup: PostAbilityGroup
    ) : QuestionViewEvent()
}
