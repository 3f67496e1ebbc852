/*
 * Names the events a stock list row can raise; CHECK_STOCK is the only one.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

enum class ViewHolderEvent {
    CHECK_STOCK
}
