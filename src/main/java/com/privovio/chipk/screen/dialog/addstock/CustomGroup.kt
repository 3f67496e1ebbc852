/*
 * Holds one group's id, name and member stock ids for the dialog.
 */
package com.privovio.chipk.screen.dialog.addstock

data class CustomGroup(
    val groupId: String,
    val groupName: String,
    val stockIds: List<String>
)
