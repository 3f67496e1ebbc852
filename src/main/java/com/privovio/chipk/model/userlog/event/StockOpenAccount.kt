/*
 * Defines the analytics event named StockOpenAccount, which carries no parameters.
 */
package com.privovio.chipk.model.userlog.event

import com.privovio.analytics.flurry.Event

class StockOpenAccount : Event() {

    override val name: String
        get() = "StockOpenAccount"
}
