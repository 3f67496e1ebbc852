package com.privovio.chipk.screen.loginreward.main

import com.privovio.chipk.screen.loginreward.main.data.RewardItem

/**
 * 登入禮包資訊
 */
data class LoginRewardStatus(
    val isLoginToday: Boolean = true,
    val loginDays: Int = -1,
    val rewardLists: List<List<RewardItem>> = listOf(),
    val backgroundImage: String = "",
    val linkUrl: String = "",
    val isAllDone: Boolean = false,
    val viewPagerCurrentPosition: Int = -1
)
