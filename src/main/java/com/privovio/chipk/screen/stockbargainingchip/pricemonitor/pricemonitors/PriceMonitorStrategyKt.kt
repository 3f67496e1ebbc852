/*
 * Maps the use-case layer's strategy to this screen's strategy, and this screen's strategy to the
 * settings screen's condition. The first mapping is one to one.
 */
@file:JvmName("PriceMonitorStrategyKt")

package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting.PriceMonitorCondition
import module.usecase.pricemonitor.model.UseCasePriceMonitorStrategy

/**
 * [UseCasePriceMonitorStrategy] -> [PriceMonitorStrategy]
 */
fun UseCasePriceMonitorStrategy.toPriceMonitorStrategy(): PriceMonitorStrategy {
    return when(this) {
        UseCasePriceMonitorStrategy.UNDEFINED ->
            PriceMonitorStrategy.UNDEFINED
        UseCasePriceMonitorStrategy.MORE_THAN_AND_CONTAIN ->
            PriceMonitorStrategy.MORE_THAN_AND_CONTAIN
        UseCasePriceMonitorStrategy.LESS_THAN_AND_CONTAIN ->
            PriceMonitorStrategy.LESS_THAN_AND_CONTAIN
    }
}

fun PriceMonitorStrategy.toPriceMonitorCondition(): PriceMonitorCondition {
    // UNDEFINED has no branch of its own and takes else. The result is therefore always one of the
    // two comparison conditions, with MORE_THAN_AND_CONTAIN as the fallback.
    return when(this) {
        PriceMonitorStrategy.MORE_THAN_AND_CONTAIN ->
            PriceMonitorCondition.MORE_THAN_AND_CONTAIN
        PriceMonitorStrategy.LESS_THAN_AND_CONTAIN ->
            PriceMonitorCondition.LESS_THAN_AND_CONTAIN
        else -> PriceMonitorCondition.MORE_THAN_AND_CONTAIN
    }
}
