package com.privovio.capitalweb.model

/**
 * 尚有未簽署條款
 * @param key 私密協議key 如: 資料提供服務申請:A000
 */
data class PrivatePolicyException(
    val key: String
): Exception()
