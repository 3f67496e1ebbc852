package com.privovio.capitalweb.model

/**
 * 系統錯誤
 */
class SystemErrorException: Exception()
