/*
 * Wraps a text message as a list item whose id is its hash, so equal messages get equal ids.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

data class MessageItem(
    val message: String
) : DistributionItem {
    override val id: Int
        get() = message.hashCode()
}
