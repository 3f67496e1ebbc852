package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data

/**
 * 頁面表頭內容設定
 *
 * @property id 表頭編號
 * @property oneDay 一日淨買賣
 * @property fiveDay 五日淨買賣
 * @property twentyDay 二十日淨買賣
 * @property price 股價
 * @property upAndDown 漲跌幅
 */
data class Header(
    val id: Int,
    val oneDay: Int,
    val fiveDay: Int,
    val twentyDay: Int,
    val price: Int,
    val upAndDown: Int
)
