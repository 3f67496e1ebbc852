/*
 * Holds one custom group's sort order, id and display name for a list row.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

data class EditCustomGroupItem(
    val customGroupOrder: Int,
    val customGroupId: String,
    val customGroupName: String
)
