/*
 * A closed set of three singleton states, so a when over them needs no else branch.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.data

sealed class InvestorStatus {
    object Neutral : InvestorStatus()
    object Major : InvestorStatus()
    object Retail : InvestorStatus()
}
