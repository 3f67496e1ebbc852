/*
 * Sealed work states where only Error carries data: a description and an optional cause.
 */
package module

sealed class WorkingState {

	data class Error(val whatHappened: String = "", val throwable: Throwable? = null) :
		WorkingState()

	object Finished : WorkingState()
	object Loading : WorkingState()
	object Pending : WorkingState()
}
