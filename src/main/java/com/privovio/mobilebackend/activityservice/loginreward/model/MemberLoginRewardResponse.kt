package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

/**
 * 登入獎勵
 * @param isSuccess 獎勵領取狀態
 * @param isLoginToday 會員當天是否已登入過
 * @param loginDays 會員已累計登入幾天
 */
data class MemberLoginRewardResponse(
    @SerializedName("isSuccess")
    val isSuccess: Boolean,
    @SerializedName("isLoginToday")
    val isLoginToday: Boolean,
    @SerializedName("loginDays")
    val loginDays: Int)
