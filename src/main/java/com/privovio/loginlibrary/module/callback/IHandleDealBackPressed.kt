package com.privovio.loginlibrary.module.callback

/**
 * 處理返回鍵的介面
 */
interface IHandleDealBackPressed {
    /**
     * 設置當前物件是否有處理返回動作
     */
    fun setBackPressedFlag(canDoIt: Boolean)

    /**
     * 處理自己的返回鍵的方式
     */
    var dealBackPressed: IDealBackPressed?
}
