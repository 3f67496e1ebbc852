/*
 * Two constants, MINUS and ADD, with no data or behaviour of their own.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting

enum class PriceMonitorEditOpinion{
    MINUS,
    ADD
}
