package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data

import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.sort.AfterPlateInventorySortCompose

/**
 * 庫存排序方式
 *
 * @property header 對應表頭設定
 * @property sorter 排序方向
 */
data class SortMethod(
    val header: Header,
    val sorter: AfterPlateInventorySortCompose.Sorter
)
