package com.privovio.capitalorder.model

/**
 * 元智富app條碼憑證錯誤
 */
class CertificationException(
    override val message: String?
) : Exception()
