package com.privovio.capitalweb.model

/**
 * 未輸入參數
 */
class NotInputParamException: Exception()
