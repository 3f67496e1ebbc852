package com.privovio.capitalweb.model

/**
 * 參數不足
 */
class ParamNoEnoughException: Exception()
