package com.privovio.backend2.profile.service.api.changepassword

import com.google.gson.annotations.SerializedName

/**
 * 變更密碼
 */
data class ChangePasswordRequest(
    /**
     * 舊密碼
     */
    @SerializedName("OldPassword")
    val oldPassword: String,
    /**
     * 新密碼
     */
    @SerializedName("NewPassword")
    val newPassword: String
)
