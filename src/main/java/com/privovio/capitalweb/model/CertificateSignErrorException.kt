package com.privovio.capitalweb.model

/**
 * 憑證簽章錯誤
 */
class CertificateSignErrorException: Exception()
