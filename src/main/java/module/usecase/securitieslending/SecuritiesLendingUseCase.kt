/*
 * Fetches a stock's securities-lending records by stock id as one Single.
 */
package module.usecase.securitieslending

import io.reactivex.Single

/**
 * 融資融券餘額資料
 *
 * */
interface SecuritiesLendingUseCase {
    operator fun invoke(stockId: String): Single<List<SecuritiesLending>>
}
