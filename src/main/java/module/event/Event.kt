package module.event

/**
 * Wraps a one-shot value sent through LiveData (a toast, a navigation), so that it is handled once
 * and not again when an observer re-subscribes after a configuration change.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** The content the first time it is read, null afterwards. */
    val eventIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /** The content, whether or not it has been handled. */
    fun peekContent(): T = content
}
