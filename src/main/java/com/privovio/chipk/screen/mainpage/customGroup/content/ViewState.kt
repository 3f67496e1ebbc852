/*
 * Display states of the custom group screen, covering uninitialized, normal, empty, over-limit and
 * failure cases.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

/**
 * 顯示狀態
 */
enum class ViewState {
    UNINITIALIZED,
    NORMAL,
    EMPTY_CUSTOM_GROUP,
    MORE_THAN_20_STOCKS,
    MORE_THAN_100_STOCKS,
    LOADING_ERROR,
    AUTH_FAILED
}
