/*
 * Closed set of login-reward campaign outcomes; only AutoEnterRewardPage carries data, a single
 * flag.
 */
package com.privovio.chipk.screen.mainpage

sealed class LoginRewardCampaignEvent {

    object ShowNotifyPopup : LoginRewardCampaignEvent()

    object ShowNotifyAutoSignIn : LoginRewardCampaignEvent()

    data class AutoEnterRewardPage(val isAutoOpenNotify: Boolean) : LoginRewardCampaignEvent()

    object NothingToDo : LoginRewardCampaignEvent()
}
