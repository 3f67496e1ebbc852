/*
 * Kotlin function object that maps an AskTickInfo to its statusCode, turned into text with
 * toString().
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.chipk.variable.AskTickInfo

private object ForeignExchangeStatusCode : (AskTickInfo) -> String {

    override fun invoke(it: AskTickInfo): String {
        return it.statusCode.toString()
    }

}
