/*
 * Converts a repository response into the use-case RealtimeChipCondition by copying each matching
 * field one to one.
 */
@file:JvmName("RealtimeChipConditionKt")

package module.usecase.realtimechipcondition

import module.repository.realtimechipcondition.RealtimeChipConditionResponse

fun RealtimeChipConditionResponse.toUseCaseData(): RealtimeChipCondition {
    // tickTimeInSeconds is not passed here, so it keeps its default of 0 until an instant tick
    // sets it.
    return RealtimeChipCondition(
        stockId = stockId,
        stockName = stockName,
        price = price,
        priceChangedPercentage = priceChangedPercentage,
        timeInSeconds = timeInSeconds,
        realtimeCondition = realtimeCondition,
        chipCondition = chipCondition
    )
}
