/*
 * Pairs each forum error dialog case with the event name it carries.
 */
package com.privovio.chipk.screen.forum.v3

enum class LuxuriousForumErrorDialogEvent(val eventName: String) {
    COMMENT("comment"),
    REPLY("reply"),
    ASK("ask")
}
