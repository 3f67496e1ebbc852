/*
 * Kinds of row action that EditCustomGroupAdapter forwards to its listener.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

enum class EditCustomGroupEvent {
    DELETE,
    RENAME,
    SWAP
}
