package com.privovio.capitalorder.model

/** 虧損交易，無法更改 */
class StockHasLiquidationException : Exception()
