package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

/**
 * 增補資料是否需要發送，與參數資料
 * @param hasSend 是否需要發送給server
 * @param param 增補資料參數
 */
internal data class AdditionSendStatus(
    val hasSend: Boolean,
    val param: IHistoryParam
)
