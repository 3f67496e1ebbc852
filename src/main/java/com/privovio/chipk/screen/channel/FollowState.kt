/*
 * Lists four follow states a channel can have, including not yet set.
 */
package com.privovio.chipk.screen.channel

enum class FollowState {
    MY_CHANNEL,
    NOT_FOLLOW,
    FOLLOWED,
    NOT_SET,
}
