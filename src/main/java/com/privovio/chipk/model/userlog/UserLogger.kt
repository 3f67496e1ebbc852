/*
 * Builds analytics event objects for account, order and stock-tab actions and hands each one to
 * FlurryAdapter.log. Events that carry an enum parameter receive it through setParameters before
 * they are logged; the other events are logged as soon as they are constructed.
 */
package com.privovio.chipk.model.userlog

import com.privovio.analytics.flurry.FlurryAdapter
import com.privovio.chipk.model.userlog.event.BrokerAccountChange
import com.privovio.chipk.model.userlog.event.EnterOrder
import com.privovio.chipk.model.userlog.event.StockNOSAfter
import com.privovio.chipk.model.userlog.event.StockNOSImmediate
import com.privovio.chipk.model.userlog.event.StockOpenAccount

object UserLogger {

    fun logOpenAccount() {
        FlurryAdapter.log(StockOpenAccount())
    }

    fun logEnterOrder(from: EnterOrder.From) {
        // setParameters runs inside apply before the log call, so the From pair is attached to the
        // same instance that gets logged.
        EnterOrder().apply {
            setParameters(from)
            FlurryAdapter.log(this)
        }
    }

    fun logRealtimeTab(tab: StockNOSImmediate.Tab) {
        StockNOSImmediate().apply {
            setParameters(tab)
            FlurryAdapter.log(this)
        }
    }

    fun logAfterPlateTab(tab: StockNOSAfter.Tab) {
        StockNOSAfter().apply {
            setParameters(tab)
            FlurryAdapter.log(this)
        }
    }

    fun logAccountChange() {
        FlurryAdapter.log(BrokerAccountChange())
    }
}
