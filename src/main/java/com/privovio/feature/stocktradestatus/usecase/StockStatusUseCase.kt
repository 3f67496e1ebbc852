package com.privovio.feature.stocktradestatus.usecase

import com.privovio.feature.stocktradestatus.model.StockStatus

import io.reactivex.Single

/**
 * 股票狀態的 UseCase
 */
interface StockStatusUseCase {

    /**
     * 取得個股狀態
     *
     * @param stockIds 股票 id
     */
    operator fun invoke(stockIds: List<String>): Single<List<StockStatus>>
}
