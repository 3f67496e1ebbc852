package com.privovio.loginlibrary.module.callback

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

/**
 * 提示訊息視窗被close時的事件
 */
interface OnCustomDialogDismissListener {
    /**
     * 關閉dialog的事件
     * @param isSuccess 是否需要進行下一個動作
     * @param errorCode 目前異常狀況
     * @param apiAction 下一個執行動作
     */
    fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)

    /**
     * 點選確認按鈕時的事件.如果有事件會是先執行此event在執行該執行的功能.所以可以做一些處理之後再進行判斷以及動作
     * @param isSuccess 是否需要進行下一個動作
     * @param errorCode 目前Error狀況
     * @param apiAction 下一個執行動作
     */
    fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)

    /**
     * 點選取消按鈕時間.會先執行此event之後會直接關閉dialog.需要特殊動作請在這裡處理
     * @param isSuccess 是否需要進行下一個動作
     * @param errorCode 目前Error狀況
     * @param apiAction 下一個執行動作
     */
    fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?)
}
