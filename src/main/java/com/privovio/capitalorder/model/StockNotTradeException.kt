package com.privovio.capitalorder.model

/** 當前標的不在交易規範裡 */
class StockNotTradeException : Exception()
