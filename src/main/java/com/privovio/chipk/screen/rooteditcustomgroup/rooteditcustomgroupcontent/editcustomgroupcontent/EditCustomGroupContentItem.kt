/*
 * One row: stockId for deletion, stockName for the prompt.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

data class EditCustomGroupContentItem(
    val stockId: String = "",
    val stockName: String = ""
)
