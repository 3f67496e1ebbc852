/*
 * Three-digit status code constants; several share their comment text with an exception class in
 * the model package, such as token expiry or missing parameters.
 */
package com.privovio.capitalweb.model

/**
 * Internal, so only this module can read these codes.
 */
internal object ErrorCode {

    /**
     * Held as text so the leading zeros stay; compare it as a string, never as a parsed number.
     */
    const val SUCCESS = "000"

    /**
     * 無此筆資料
     */
    const val NOT_FIND_DATA = "001"

    /**
     * 系統錯誤
     */
    const val SYSTEM_ERROR = "999"

    /**
     * 尚有未簽署條款
     */
    const val NOT_SIGN_AGREEMENT = "115"

    /**
     * Token過期
     */
    const val TOKEN_HAS_EXPIRED = "129"

    /**
     * 未輸入參數
     */
    const val NO_INPUT_PARAM = "100"

    /**
     * 密碼或使用者資料錯誤
     */
    const val LOGIN_ERROR = "135"

    /**
     * 密碼驗證錯誤
     */
    const val PASSWORD_VERIFY_ERROR = "136"

    /**
     * 重試次數過多回應
     */
    const val PASSWORD_LOCKED = "137"

    /**
     * 刪單或改單錯誤訊息
     */
    const val DELETE_OR_CHANGE_ORDER_ERROR_MESSAGE = "151"

    /**
     * 下單錯誤訊息
     */
    const val ORDER_ERROR_MESSAGE = "150"

    /**
     * 參數不足
     */
    const val PARAM_NO_ENOUGH = "101"

    /**
     * 憑證簽章錯誤
     */
    const val CERTIFICATE_SIGN_ERROR = "160"
}
