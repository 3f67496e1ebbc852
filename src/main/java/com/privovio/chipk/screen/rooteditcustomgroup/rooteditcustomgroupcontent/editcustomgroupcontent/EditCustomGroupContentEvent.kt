/*
 * Actions a stock row reports: delete it, or start drag reordering.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

enum class EditCustomGroupContentEvent {
    DELETE, // 刪除
    SWAP // 拖曳
}
