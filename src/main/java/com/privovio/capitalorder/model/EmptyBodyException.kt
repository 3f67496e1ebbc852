package com.privovio.capitalorder.model

/**
 * 伺服器中回應body是空的，應該要有值，但沒有
 */
class EmptyBodyException : Exception()
