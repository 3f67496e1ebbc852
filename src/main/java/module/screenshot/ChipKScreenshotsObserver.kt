/*
 * Ties the screenshot observer to a lifecycle: it starts listening when the owner reaches ON_START
 * and stops, disposing its pending work, at ON_STOP.
 */
package module.screenshot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ChipKScreenshotsObserver(private val screenshotContentObserver: ScreenshotContentObserver) : LifecycleObserver {

    /**
     * 註冊。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        screenshotContentObserver.register()
    }

    /**
     * 反註冊。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        screenshotContentObserver.unregister()
    }
}
