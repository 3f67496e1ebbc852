/*
 * Declares the asynchronous source of status records for a list of stock ids.
 */
package com.privovio.feature.stocktradestatus.repository

import io.reactivex.Single

interface StockStatusRepository {

    /**
     * 取得個股的狀態
     */
    fun getData(stockIds: List<String>): Single<List<RepositoryStockStatus>>
}
