package com.privovio.capitalweb.model

/**
 * 回應為null
 */
class EmptyBodyException: Exception()
