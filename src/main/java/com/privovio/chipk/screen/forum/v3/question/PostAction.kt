/*
 * Shows the dialog that explains why the user cannot post, picked by the user's PostAbilityGroup.
 * Guest users get a registration dialog, Default users get the bind-cellphone error dialog tagged
 * with the reply event, and every other group gets no dialog. PickImage and InputText differ only
 * in which action was blocked, and callers invoke redirectCannotPostDialog on the constant for
 * that action.
 */
package com.privovio.chipk.screen.forum.v3.question

import android.content.Context
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.getBindCellphoneDialogMessage
import com.privovio.chipk.screen.forum.v3.getBindCellphoneDialogTitle
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog
import com.privovio.chipk.screen.trial.getForumGuestRegistrationDialog
import module.usecase.forum.postability.PostAbilityGroup

enum class PostAction {
    PickImage {
        override fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup) {
            // Only Guest and Default get a dialog; any other group falls into the empty else
            // branch, so the blocked action fails with no feedback.
            when(postAbilityGroup){
                PostAbilityGroup.Guest -> {
                    // getForumGuestRegistrationDialog returns a dialog that is not yet on screen,
                    // so show() must be chained here.
                    getForumGuestRegistrationDialog(
                        context,
                        icon = R.drawable.visitors_alert_chat,
                        title = "立即註冊，即可參與討論",
                        message = "您目前為訪客身份，還無法參與討論喔，立即註冊會員吧！"
                    ).show()
                }

                PostAbilityGroup.Default -> {
                    // Title and message both come from the same reply label, and REPLY.eventName
                    // is passed so this dialog reports as a reply attempt even though the blocked
                    // action is picking an image.
                    showLuxuriousForumErrorDialog(
                        context,
                        errorTitle = getBindCellphoneDialogTitle("回覆"),
                        errorMessage = getBindCellphoneDialogMessage("回覆"),
                        eventName = LuxuriousForumErrorDialogEvent.REPLY.eventName
                    )
                }

                else -> {
                    //do nothing
                }
            }
        }
    },
    /**
     * The body matches PickImage's line for line; a wording change in one constant must be copied
     * into the other by hand.
     */
    InputText {
        override fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup) {
            when(postAbilityGroup){
                PostAbilityGroup.Guest -> {
                    getForumGuestRegistrationDialog(
                        context,
                        icon = R.drawable.visitors_alert_chat,
                        title = "立即註冊，即可參與討論",
                        message = "您目前為訪客身份，還無法參與討論喔，立即註冊會員吧！"
                    ).show()
                }

                PostAbilityGroup.Default -> {
                    showLuxuriousForumErrorDialog(
                        context,
                        errorTitle = getBindCellphoneDialogTitle("回覆"),
                        errorMessage = getBindCellphoneDialogMessage("回覆"),
                        eventName = LuxuriousForumErrorDialogEvent.REPLY.eventName
                    )
                }

                else -> {
                    //do nothing
                }
            }
        }
    };
    /**
     * Abstract, so every constant must supply its own dialog logic and a new action cannot compile
     * without one.
     */
    abstract fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup)
}
