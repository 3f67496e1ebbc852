/*
 * Response body of OceanService.addBuyAuthMember, read from the JSON key SuccessAdd.
 */
package com.privovio.mobilebackend.oceanService

import com.google.gson.annotations.SerializedName

data class AddBuyAuthMemberResult(
    @SerializedName("SuccessAdd")
    val successAdd:Boolean
)
