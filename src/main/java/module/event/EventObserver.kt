package module.event

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    /**
     * A null event is skipped. Reading eventIfNotHandled is what marks the content handled, so
     * each event reaches the callback at most once, even across observers.
     */
    override fun onChanged(event: Event<T>?) {
        event?.eventIfNotHandled?.let {
            onEventUnhandledContent(it)
        }
    }
}
