package com.privovio.backend2.cellphone.service.api.registerbycellphone

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError

/**
 * Whether the member was registered with the cellphone.
 */
data class CellphoneRegister(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)

/**
 * [CellphoneRegister] as it arrives, possibly with the server's error.
 */
data class CellphoneRegisterWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<CellphoneRegister> {
    override fun toRealResponse() = CellphoneRegister(isSuccess)
}
