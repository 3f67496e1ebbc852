/*
 * Gson model for one price-monitor notification, mapping the wire keys sn, createTime, parameter
 * and body onto an id, a time, a Stock and text.
 */
package com.privovio.mobilebackend.usercondition.pricemonitor.model

import com.privovio.mobilebackend.model.Stock
import com.google.gson.annotations.SerializedName

data class ResponsePriceMonitorNotification(
    @SerializedName("sn")
    val notifyId: Long = -1,
    @SerializedName("createTime")
    val notifyTime: Long = 0,
    @SerializedName("parameter")
    val stock: Stock = Stock(),
    @SerializedName("body")
    val content: String = ""
)
