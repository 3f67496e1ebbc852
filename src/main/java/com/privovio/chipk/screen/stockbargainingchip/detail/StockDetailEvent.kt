package com.privovio.chipk.screen.stockbargainingchip.detail

/**
 * What the buttons of a stock's header ask for: an order to buy or sell, or sharing a screenshot.
 */
enum class StockDetailEvent {
    OrderBuy,
    OrderSell,
    SharedScreenshot
}
