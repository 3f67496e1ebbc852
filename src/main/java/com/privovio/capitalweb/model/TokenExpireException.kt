package com.privovio.capitalweb.model

/**
 * Token過期
 */
class TokenExpireException: Exception()
