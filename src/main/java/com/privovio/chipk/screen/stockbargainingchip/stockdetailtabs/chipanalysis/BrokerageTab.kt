package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

/**
 * 籌碼面tab bar所需資料
 *
 * @param side 買超、賣超券商
 * @param option1 篩選項目1
 * @param option2 篩選項目2
 */
data class BrokerageTab(
  val side: BrokerageSide,
  val option1: DisplayOption,
  val option2: DisplayOption
)
