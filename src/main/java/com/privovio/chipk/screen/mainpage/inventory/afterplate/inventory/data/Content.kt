package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data

import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.AfterPlateInventoryAdapter

/**
 * 庫存內容
 *
 * @property list 顯示內容
 * @property isScrollToTop 是否需要滑到最上面
 */
data class Content(
    val list: List<AfterPlateInventoryAdapter.Item>,
    val isScrollToTop: Boolean = false
)
