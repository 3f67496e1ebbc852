/*
 * Models a deal price as a specific price, market, or none.
 */
package com.privovio.chipk.screen.stockbargainingchip.variable

sealed class DealPrice{
    data class Normal(val price : Double)  : DealPrice()
    object Market : DealPrice()
    object None : DealPrice()
}
