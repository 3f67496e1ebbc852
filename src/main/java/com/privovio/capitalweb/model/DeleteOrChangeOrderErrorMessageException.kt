package com.privovio.capitalweb.model

/**
 * 刪單或改單錯誤訊息
 */
class DeleteOrChangeOrderErrorMessageException(
    override val message: String
): Exception()
