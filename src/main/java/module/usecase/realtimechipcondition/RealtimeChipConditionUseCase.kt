/*
 * Sets out how callers get a stream of stock lists that match the chosen realtime and chip
 * conditions.
 */
package module.usecase.realtimechipcondition

import io.reactivex.Flowable

interface RealtimeChipConditionUseCase {
    operator fun invoke(
        realtimeConditions: List<RealtimeCondition>,
        chipConditions: List<ChipCondition>
    ): Flowable<List<RealtimeChipCondition>>
}
