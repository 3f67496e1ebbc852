/*
 * Kotlin function object that returns the commKey string held by an AskTickInfo.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.chipk.variable.AskTickInfo

private object StockInstantCommKey : (AskTickInfo) -> String {

    override fun invoke(it: AskTickInfo): String {
        return it.commKey
    }

}
