/*
 * Gson model for a forgot-password result, whose IsSuccess flag stays null when the key is
 * missing.
 */
package com.privovio.backend2.cellphone.service.api.forgotpassword

import com.google.gson.annotations.SerializedName

data class CellphoneForgotPassword(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
