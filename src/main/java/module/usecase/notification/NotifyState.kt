/*
 * Pairs a loading state with a notification list, starting Pending and empty.
 */
package module.usecase.notification

import module.WorkingState

data class NotifyState(
    val workingState: WorkingState = WorkingState.Pending,
    val notifies : List<Notify> = emptyList()
)
