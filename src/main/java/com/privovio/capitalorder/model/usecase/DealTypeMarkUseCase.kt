package com.privovio.capitalorder.model.usecase

import com.privovio.capitalorder.model.repository.DealTypeMarkRepository
import com.privovio.capitalorder.view.order.main.data.DealTypeMark

/**
 * The deal type mark (e.g. full-delivery or attention stock) of a stock, from the cached daily list.
 */
class DealTypeMarkUseCase(
    private val dealTypeMarkRepository: DealTypeMarkRepository
) {

    /**
     * The mark of [stockId], or [DealTypeMark.emptyDealTypeMark] when the stock has none.
     */
    suspend fun getDealTypeMark(stockId: String): Result<DealTypeMark> =
        dealTypeMarkRepository.getDealTypeMarks(listOf(stockId)).map { marks ->
            marks.firstOrNull { it.stockId == stockId }?.let {
                DealTypeMark(it.date.orEmpty(), it.stockId, it.stockName.orEmpty(), it.dealTypeMark.orEmpty())
            } ?: DealTypeMark.emptyDealTypeMark
        }
}
