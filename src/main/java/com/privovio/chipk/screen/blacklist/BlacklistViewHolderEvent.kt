/*
 * The single action a blacklist row reports to its adapter.
 */
package com.privovio.chipk.screen.blacklist

enum class BlacklistViewHolderEvent {
    Unblock
}
