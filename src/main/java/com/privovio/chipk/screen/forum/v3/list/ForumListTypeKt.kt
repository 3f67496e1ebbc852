/*
 * Gives the stocks of either Stock list kind, and an empty list for channel, followed-channel,
 * bookmark and empty kinds.
 */
@file:JvmName("ForumListTypeKt")

package com.privovio.chipk.screen.forum.v3.list

import com.privovio.chipk.internal.Stock

/**
 * 取得股票列表
 */
val ForumListType.stocks: List<Stock>
    get() {
        return when (this) {
            is ForumListType.Latest.Stock -> {
                stocks
            }
            is ForumListType.Popular.Stock -> {
                stocks
            }
            else -> {
                emptyList()
            }
        }
    }
