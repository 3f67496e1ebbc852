/*
 * Holds the success flag, result code and message that Gson maps from each server reply.
 */
package com.privovio.loginlibrary.module.response

import com.google.gson.annotations.SerializedName

open class BaseResponse(@SerializedName("IsSuccess")val isSuccess : Boolean = false
                  ,@SerializedName("ResponseCode")val responseCode: Int = -1
                  ,@SerializedName("ResponseMsg") val responseMsg: String = "")
