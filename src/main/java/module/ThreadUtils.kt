/*
 * Main-thread checks: rxAssertNotOnMainThread defers the check until subscription, so it tests
 * whichever thread subscribes and errors with RunningOnMainThreadException there.
 */
package module

import android.os.Looper

import io.reactivex.Completable

fun getCurrentThreadName(): String = Thread.currentThread().name

fun rxAssertNotOnMainThread() =
	Completable.fromCallable { assertNotOnMainThread() }

/**
 * Threads without a Looper get null from myLooper, so they never count as main.
 */
private fun isOnMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()

private fun assertNotOnMainThread(message: String = "Should not call on Main Thread") {
	if (isOnMainThread()) {
		throw RunningOnMainThreadException(message)
	}
}
