/*
 * Adds a GUID and a member key to the base server reply fields.
 */
package com.privovio.loginlibrary.module.response

data class LoginResponse(val guid : String? = ""
                           ,val memberPk: Int?) : BaseResponse()
