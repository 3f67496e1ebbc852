/*
 * Names the two menu choices that the channel action sheet reports to its host.
 */
package com.privovio.chipk.screen.channel.action

enum class ActionEvent {
    BlockUser, ViewBlockList
}
