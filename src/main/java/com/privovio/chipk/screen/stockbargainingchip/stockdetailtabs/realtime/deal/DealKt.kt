/*
 * Extension properties on DealInfoSet that work out which side a tick traded on and turn its bid
 * and ask prices into DealPrice values.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

import com.privovio.chipk.screen.stockbargainingchip.variable.DealPrice
import com.privovio.chipk.screen.stockbargainingchip.variable.DealState
import com.privovio.mobilebackend.mobileService.model.DealInfoSet

internal val DealInfoSet.dealState: DealState
    get() {
        // Codes 0, 1 and 2 map directly to a state. Any other code is inferred from prices. A zero
        // sell price gives Ask. Otherwise a zero buy price gives Bid. Otherwise a trade at the
        // sell price gives Ask, and all remaining cases give Bid. For example, code 5 with sellPr
        // 10.5, buyPr 10.45 and tradePr 10.5 gives Ask.
        return when (buyOrSell.toInt()) {
            0 -> DealState.Bid
            1 -> DealState.Ask
            2 -> DealState.Neutral
            else -> when {
                sellPr == 0.0 -> DealState.Ask
                buyPr == 0.0 -> DealState.Bid
                sellPr == tradePr -> DealState.Ask
                else -> DealState.Bid
            }
        }
    }

internal val DealInfoSet.buyPrice: DealPrice
    get() {
        // A flag of 1 marks only the buy side as a market order. Any other flag gives Normal, even
        // when buyPr is 0, so this getter never returns None.
        return if (orderPriceFlag == 1.toByte()) {
            DealPrice.Market
        } else {
            DealPrice.Normal(price = buyPr)
        }
    }

internal val DealInfoSet.sellPrice: DealPrice
    get() {
        // A flag of 2 marks only the sell side as a market order. Otherwise sellPr is wrapped
        // as-is.
        return if (orderPriceFlag == 2.toByte()) {
            DealPrice.Market
        } else {
            DealPrice.Normal(price = sellPr)
        }
    }
