package module.usecase.realtimechipcondition.monitor

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Use case of monitor service.
 */
interface RealtimeChipConditionMonitorUseCase {

    /**
     * Get Monitor service states.
     */
    fun getStates(): Flowable<List<MonitorState>>

    /**
     * Update specific Monitor service state.
     * @param monitorState specific Monitor service state we want to update.
     * @param updateType type of update operation.
     */
    fun updateState(monitorState: MonitorState, updateType: UpdateType): Completable
}
