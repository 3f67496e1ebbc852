package com.privovio.mobilebackend.mobileService.model.directorandsupervisor

import com.google.gson.annotations.SerializedName

/**
 * 董監持股明細: one director or supervisor and the shares held, mapped from the titled columns of
 * the monthly director holding table.
 *
 * @property yearMonth 年月
 * @property identity 身分別
 * @property name 姓名
 * @property holdingShare 持股張數
 * @property holdingSharePercentage 持股比例(%)
 */
data class DirectorAndSupervisorDetail(
    @SerializedName("年月")
    val yearMonth: String = "",
    @SerializedName("身分別")
    val identity: String = "",
    @SerializedName("姓名")
    val name: String = "",
    @SerializedName("持股張數")
    val holdingShare: Long = 0,
    @SerializedName("持股比例(%)")
    val holdingSharePercentage: Double = 0.0
)
