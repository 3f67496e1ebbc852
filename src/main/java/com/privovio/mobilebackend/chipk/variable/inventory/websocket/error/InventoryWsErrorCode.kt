/*
 * Pairs each inventory WebSocket error with a numeric code and a ready-made exception whose
 * message is that code as text. Each constant holds one exception instance, built when the enum is
 * first loaded, so every use of a constant returns that same object. The first three constants use
 * WebSocketException types, and the rest use InventoryWsException subtypes.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.websocket.error

import com.privovio.mobilebackend.chipk.variable.exceptions.WebSocketException

/**
 * The exception field is typed as plain Exception, so callers need a type check to reach the
 * subtype. A shared instance's stack trace records enum initialization, not where it is later
 * thrown. All eleven codes are distinct.
 */
enum class InventoryWsErrorCode(val code: Int, val exception: Exception) {

    /**
     * message = 透過WebSocketClient傳送的Text Message，未符合規定格式需要重新傳送
     */
    DataFormatErr(code = 400204, exception = WebSocketException.DataFormatException("400204")),

    /**
     * message = 參數錯誤
     */
    ParameterErr(code = 400400, exception = WebSocketException.ParameterException("400400")),

    /**
     * message = 登入前，需要先進行登入作業
     */
    AuthorizeErr(code = 400401, exception = WebSocketException.AuthorizeException("400401")),

    /**
     * message = AES金鑰加密失敗
     */
    AesEncryptInventoryErr(code = 400407, exception = InventoryWsException.AesEncryptInventoryException("400407")),

    /**
     * message = 不可登入狀態Server端帳號鎖定
     */
    AccountLockByServerErr(code = 400451, exception = InventoryWsException.AccountLockByServerException("400451")),

    /**
     * message = 未知的錯誤
     */
    UnknownServerErr(code = 400500, exception = InventoryWsException.UnknownServerException("400500")),

    /**
     * message = 不可登入狀態券商端帳號鎖定
     */
    AccountLockByBrokerErr(code = 400512, exception = InventoryWsException.AccountLockByBrokerException("400512")),

    /**
     * message = 憑證異常(憑證逾期、檔案不存在)
     */
    CertificateErr(code = 400514, exception = InventoryWsException.CertificateException("400514")),

    /**
     * message = 登入券商失敗
     */
    LoginErr(code = 400515, exception = InventoryWsException.LoginException("400515")),

    /**
     * message = 帳號不存在
     */
    AccountNotExistErr(code = 400516, exception = InventoryWsException.AccountNotExistException("400516")),

    /**
     * message = 解析資料時發生例外事件
     */
    ParserDataErr(code = 400523, exception = InventoryWsException.ParserDataException("400523"))

}
