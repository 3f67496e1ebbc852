/*
 * Sealed work states where Loading, Finished and Error carry an optional hint, and Error also an
 * optional cause.
 */
package module

sealed class WorkState {
	object Pending : WorkState()
	data class Loading(val hint: String = "") : WorkState()
	data class Finished(val hint: String = "") : WorkState()
	data class Error(val hint: String = "", val throwable: Throwable? = null) : WorkState()
}
