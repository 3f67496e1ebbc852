/*
 * Maps the screen's price condition onto the use case strategy, one constant to one constant. The
 * exhaustive when means any new PriceMonitorCondition constant must get a branch here.
 */
@file:JvmName("PriceMonitorConditionKt")

package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitorsetting

import module.usecase.pricemonitor.model.UseCasePriceMonitorStrategy

fun PriceMonitorCondition.toUseCasePriceMonitorStrategy(): UseCasePriceMonitorStrategy {
    return when (this) {
        PriceMonitorCondition.MORE_THAN_AND_CONTAIN -> {
            UseCasePriceMonitorStrategy.MORE_THAN_AND_CONTAIN
        }
        PriceMonitorCondition.LESS_THAN_AND_CONTAIN -> {
            UseCasePriceMonitorStrategy.LESS_THAN_AND_CONTAIN
        }
    }
}
