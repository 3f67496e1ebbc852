/*
 * Picks the dialog to show when the user may not post, based on the kind of forum action. A caller
 * holds a PostAction and passes the user's PostAbilityGroup to redirectCannotPostDialog. Guest
 * gets a registration prompt, Default gets the bind-cellphone error dialog named after the action,
 * and any other group gets no dialog. PostFromOpenAction and InputText show the same dialogs and
 * tag them with the COMMENT event, while AskQuestion uses the trial dialog with Firebase logging
 * and the ASK event.
 */
package com.privovio.chipk.screen.forum.v3.list

import android.content.Context
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.LuxuriousForumErrorDialogEvent
import com.privovio.chipk.screen.forum.v3.getBindCellphoneDialogMessage
import com.privovio.chipk.screen.forum.v3.getBindCellphoneDialogTitle
import com.privovio.chipk.screen.forum.v3.post.OpenAction
import com.privovio.chipk.screen.forum.v3.showLuxuriousForumErrorDialog
import com.privovio.chipk.screen.trial.getForumGuestRegistrationDialog
import com.privovio.chipk.screen.trial.getLuxuryTrialDialog
import module.chipk.FirebaseEvent
import module.usecase.forum.postability.PostAbilityGroup

/**
 * 是否可以留言行為分類
 * 文字標記行為
 */
sealed class PostAction {

	/**
	 * Only shows UI and returns nothing, so the caller must already have decided that posting is
	 * blocked before calling this.
	 */
	abstract fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup)

	/**
	 * 發文
	 * @param openAction 開啟的行為
	 */
	data class PostFromOpenAction(val openAction: OpenAction) : PostAction() {
		// Shows the same dialogs as InputText, so wording changes must be made in both places.
		override fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup) {
			when (postAbilityGroup) {
				PostAbilityGroup.Guest -> {
					getForumGuestRegistrationDialog(
						context = context,
						icon = R.drawable.visitors_alert_chat,
						title = "立即註冊，即可發表文章",
						message = "您目前為訪客身份，還無法發表文章唷，立即註冊會員吧！"
					).show()
				}
				PostAbilityGroup.Default -> {
					showLuxuriousForumErrorDialog(
						context,
						errorTitle = getBindCellphoneDialogTitle("發文"),
						errorMessage = getBindCellphoneDialogMessage("發文"),
						eventName = LuxuriousForumErrorDialogEvent.COMMENT.eventName
					)
				}
				else -> {
					//沒有狀態 不用顯示任何框框
				}
			}
		}
	}


	/**
	 * 留言
	 */
	class InputText : PostAction() {
		/**
		 * Same Guest and Default handling as PostFromOpenAction, including the COMMENT event name.
		 */
		override fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup) {
			when (postAbilityGroup) {
				PostAbilityGroup.Guest -> {
					getForumGuestRegistrationDialog(
						context = context,
						icon = R.drawable.visitors_alert_chat,
						title = "立即註冊，即可發表文章",
						message = "您目前為訪客身份，還無法發表文章唷，立即註冊會員吧！"
					).show()
				}
				PostAbilityGroup.Default -> {
					showLuxuriousForumErrorDialog(
						context,
						errorTitle = getBindCellphoneDialogTitle("發文"),
						errorMessage = getBindCellphoneDialogMessage("發文"),
						eventName = LuxuriousForumErrorDialogEvent.COMMENT.eventName
					)
				}
				else -> {
					//沒有狀態 不用顯示任何框框
				}
			}
		}
	}


	/**
	 * 提問
	 */
	class AskQuestion : PostAction() {
		override fun redirectCannotPostDialog(context: Context, postAbilityGroup: PostAbilityGroup) {
			when (postAbilityGroup) {
				PostAbilityGroup.Guest -> {
					// Logs DiscussionHitLimit each time the dialog is shown, but logs the option
					// click only when the dialog reports showGuestTrialStat as true.
					getLuxuryTrialDialog(
						context,
						icon = R.drawable.visitors_alert_chat,
						title = "立即註冊，即可開通提問功能",
						message = "您目前為訪客身份，還無法使用提問功能唷，立即註冊會員吧！",
						registrationText = "快速註冊",
						onOptionClick = { _, showGuestTrialStat ->
							if (showGuestTrialStat) {
								FirebaseEvent.GuestTrialLimit.DiscussionClick.logEvent()
							}
						},
						onShowListener = {
							FirebaseEvent.GuestTrialLimit.DiscussionHitLimit.logEvent()
						}
					)
						.show()
				}
				PostAbilityGroup.Default -> {
					// Uses the ASK event instead of COMMENT, so analytics can tell question
					// attempts apart from post attempts.
					showLuxuriousForumErrorDialog(
						context,
						errorTitle = getBindCellphoneDialogTitle("提問"),
						errorMessage = getBindCellphoneDialogMessage("提問"),
						eventName = LuxuriousForumErrorDialogEvent.ASK.eventName
					)
				}
				else -> {
					//沒有狀態 不用顯示任何框框
				}
			}
		}
	}
}
