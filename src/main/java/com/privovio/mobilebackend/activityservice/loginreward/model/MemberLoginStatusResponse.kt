package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

/**
 * 會員登入狀態
 * @param isLoginToday 會員當天是否已登入過
 * @param loginDays 會員已累計登入幾天
 */
data class MemberLoginStatusResponse(
    @SerializedName("isLoginToday")
    val isLoginToday: Boolean = false,
    @SerializedName("loginDays")
    val loginDays: Int = 0
)
