/*
 * Marks whether a brokerage list shows net buyers or net sellers.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

enum class BrokerageSide {
  /**
   * 買超券商
   */
  Buy,

  /**
   * 賣超券商
   */
  Sell
}
