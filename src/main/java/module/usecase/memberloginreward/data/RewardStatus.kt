/*
 * Defaults give no login today, zero login days and an empty reward list.
 */
package module.usecase.memberloginreward.data

import com.privovio.chipk.screen.loginreward.main.data.RewardItem

data class RewardStatus(
    val isLoginToday: Boolean = false,
    val loginDays: Int = 0,
    val rewardList: List<RewardItem> = listOf(),
    val backgroundImage: String = ""
)
