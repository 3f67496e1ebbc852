/*
 * Immutable screen state for the reward claim: request progress, button enablement, and the claim
 * outcome, starting as PENDING.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.receivereward

import module.WorkState

data class ReceiveRewardViewState(
    val workState: WorkState = WorkState.Pending,
    val isReceiveRewardEnable: Boolean,
    val receiveRewardResultState: ReceiveRewardResultState = ReceiveRewardResultState.PENDING
)
