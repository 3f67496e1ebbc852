package com.privovio.capitalweb.model

/**
 * 下單錯誤訊息
 */
class OrderErrorMessageException(
    override val message: String
): Exception()
