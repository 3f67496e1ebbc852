package com.privovio.mobilebackend.mobileService.model.legaltarget

/**
 * 法人個股目標價資料
 */
data class LegalTarget(
    // 日期
    val date: String = "",
    // 券商代號
    val brokerId: String? = null,
    // 券商名字
    val brokerName: String? = null,
    // 投資評等
    val commentType: String? = null,
    // 目標價
    val targetPrice: Double? = null,
    // 收盤價
    val closePrice: Double? = null
)
