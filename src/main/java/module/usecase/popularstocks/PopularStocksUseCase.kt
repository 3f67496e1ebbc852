package module.usecase.popularstocks

import com.privovio.mobilebackend.mobileService.model.popularstock.PopularStock.PopularStockDetail
import io.reactivex.Single

/**
 * Contract for fetching the popular stock list, trimmed to a requested count and optionally
 * without the TWA00 entry.
 */
interface PopularStocksUseCase {
    /**
     * 取得熱門股列表
     *
     * @param fetchCount 拿前幾筆
     * @param isFilterTWA00 要不要濾掉 twa00
     */
    operator fun invoke(
        fetchCount: Int,
        isFilterTWA00: Boolean = true
    ): Single<List<PopularStockDetail>>
}
