package com.privovio.chipk.screen.dialog.addstock

/**
 * 新增自選股事件
 */
enum class AddStockEvent(val value: String) {
    // 未分組搜尋
    NORMAL("SCH"),

    // 分組搜尋
    CUSTOM_GROUP("SWLFirstSearch"),

    // 編輯分組
    EDIT_CUSTOM_GROUP("SWLEdit"),

    // 隔日沖
    STOCK_BARGAINING("STK")
}
