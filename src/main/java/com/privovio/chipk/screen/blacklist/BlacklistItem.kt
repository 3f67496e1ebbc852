/*
 * Immutable row data for one blocked user, keyed by channelId.
 */
package com.privovio.chipk.screen.blacklist

data class BlacklistItem(
        val channelId: Long,
        val avatar: String,
        val name: String
)
