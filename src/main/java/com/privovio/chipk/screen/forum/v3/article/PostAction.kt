/*
 * Chooses the dialog to show when a user may not post, based on the action they tried and their
 * PostAbilityGroup. Callers pick an enum constant and pass a Context and the group. Guest gets a
 * registration dialog with the chat visitor icon, Default gets the bind-cellphone error dialog,
 * and any other group gets no dialog. Both constants currently show the same dialogs.
 */
package com.privovio.chipk.screen.forum.v3.article

import android.content.Context
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.getBindCellphoneDialogMessage
import com.privovio.chipk.screen.forum.v3.getBindCellphoneDialogTitle
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog
import com.privovio.chipk.screen.trial.getForumGuestRegistrationDialog
import module.usecase.forum.postability.PostAbilityGroup

/**
 * 使用者在不同頁面可操作的行為
 */
enum class PostAction {
    PickImage {
        override fun redirectCannotPostDialog(
            context: Context,
            postAbilityGroup: PostAbilityGroup
        ) = when (postAbilityGroup) {
            // The registration dialog is built and shown at once; nothing is returned for the
            // caller to keep.
            PostAbilityGroup.Guest -> getForumGuestRegistrationDialog(
                context = context,
                icon = R.drawable.visitors_alert_chat,
                title = "立即註冊，即可參與討論",
                message = "您目前為訪客身份，還無法參與討論唷，立即註冊會員吧！"
            ).show()
            // The same reply label goes to both the title and message helpers, and the REPLY event
            // name is passed along with the dialog.
            PostAbilityGroup.Default -> showLuxuriousForumErrorDialog(
                context = context,
                errorTitle = getBindCellphoneDialogTitle("回覆"),
                errorMessage = getBindCellphoneDialogMessage("回覆"),
                eventName = LuxuriousForumErrorDialogEvent.REPLY.eventName
            )
            else -> Unit
        }
    },

    /**
     * InputText repeats PickImage case for case, so a change to one action's dialogs must be
     * copied to the other to keep them the same.
     */
    InputText {
        override fun redirectCannotPostDialog(
            context: Context,
            postAbilityGroup: PostAbilityGroup
        ) = when (postAbilityGroup) {
            PostAbilityGroup.Guest -> getForumGuestRegistrationDialog(
                context = context,
                icon = R.drawable.visitors_alert_chat,
                title = "立即註冊，即可參與討論",
                message = "您目前為訪客身份，還無法參與討論唷，立即註冊會員吧！"
            ).show()
            PostAbilityGroup.Default -> showLuxuriousForumErrorDialog(
                context = context,
                errorTitle = getBindCellphoneDialogTitle("回覆"),
                errorMessage = getBindCellphoneDialogMessage("回覆"),
                eventName = LuxuriousForumErrorDialogEvent.REPLY.eventName
            )
            else -> Unit
        }
    };

    /**
     * 對不同[postAbilityGroup]身份的使用者，產生相對應的無法操作行為時應跳出的dialog。
     * @param context [Context]
     * @param postAbilityGroup [PostAbilityGroup]
     */
    abstract fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup)
}
