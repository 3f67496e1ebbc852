/*
 * Gson model for a verify-code check result, whose IsSuccess flag stays null when the key is
 * missing.
 */
package com.privovio.backend2.cellphone.service.api.checkverifycode

import com.google.gson.annotations.SerializedName

data class CellphoneCheckVerifyCode(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
