/*
 * Selects which media picker, if any, should open next.
 */
package com.privovio.chipk.screen.forum.v3.post

enum class OpenAction {
    NONE,
    PICK_PICTURE,
    PICK_VIDEO
}
