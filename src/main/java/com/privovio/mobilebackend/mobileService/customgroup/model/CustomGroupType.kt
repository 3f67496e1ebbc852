package com.privovio.mobilebackend.mobileService.customgroup.model

/**
 * 自訂類股類型
 * @param requestId 查詢類型
 * */
enum class CustomGroupType(val requestId: String) {
    /**
     * 查詢全部
     * */
    All(requestId = "all"),

    /**
     * 查詢Broker
     * */
    BROKER(requestId = "broker"),

    /**
     * 查詢STOCK
     * */
    STOCK(requestId = "stock")
}
