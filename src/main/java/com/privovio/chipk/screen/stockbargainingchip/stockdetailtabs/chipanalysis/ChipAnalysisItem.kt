package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import module.usecase.brokeragerelation.BrokerageRelation
import module.usecase.brokeragetradestatistic.BrokerageTradeStatistic

/**
 * UI顯示所需資料
 *
 * @property brokerageId 券商ID
 * @property brokerageName 券商名
 * @property tradeStatistic 交易統計資料
 * @property relation 券商關聯資料
 * @property displayOption1 籌碼面tab顯示篩選條件1
 * @property displayOption2 籌碼面tab顯示篩選條件2
 */
data class ChipAnalysisItem(
  val brokerageId: String,
  val brokerageName: String,
  val tradeStatistic: BrokerageTradeStatistic,
  val relation: BrokerageRelation?,
  val displayOption1: DisplayOption = DisplayOption.None,
  val displayOption2: DisplayOption = DisplayOption.None
)
