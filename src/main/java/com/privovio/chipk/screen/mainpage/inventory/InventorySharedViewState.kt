/*
 * Holds the inventory screens' shared display settings as an immutable data class. Default values
 * for the broker name and the sync time are read from SharedPreferencesManager each time an
 * instance is built without them.
 */
package com.privovio.chipk.screen.mainpage.inventory

import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryDisplayMode
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.InventoryPageType
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForceDrawable
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.SortStrategy
import com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs.InventoryChangeBrokerDialogFragment
import module.SharedPreferencesManager

/**
 * If lastSeenBrokerName is null, selectedBrokerName falls back to ALL_BROKER; otherwise
 * BROKER_NAME_SUFFIX is appended to it. pageType, displayMode and mainForcePeriod have no
 * defaults, so every caller must pass them.
 */
data class InventorySharedViewState(
    /** 選擇的帳戶名稱 */
    val selectedBrokerName: String = SharedPreferencesManager.getInstance().lastSeenBrokerName
        ?.let { it + InventoryChangeBrokerDialogFragment.BROKER_NAME_SUFFIX }
        ?: InventoryChangeBrokerDialogFragment.ALL_BROKER,

    /** 最近同步時間 */
    val lastInventorySyncTime: String = "上次同步: ${SharedPreferencesManager.getInstance().inventorySyncTime}",

    val pageType: InventoryPageType,

    /** 排序策略 */
    val sortStrategy: SortStrategy = SortStrategy.NONE,

    /** 顯示模式 */
    val displayMode: InventoryDisplayMode,

    /** 主力期數 */
    val mainForcePeriod: MainForcePeriod,

    /** 主力icon */
    val mainForceDrawable: MainForceDrawable = MainForceDrawable.WEATHER,

    val brokerAlertMessage: String = ""
)
