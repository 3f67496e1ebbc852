/*
 * ChartSet observer base that ignores completion; subclasses handle next, error and subscribe.
 */
package module.charts

import io.reactivex.Observer

abstract class ChartSetObserver : Observer<ChartSet> {
    override fun onComplete() {
        // Do nothing.
    }
}
