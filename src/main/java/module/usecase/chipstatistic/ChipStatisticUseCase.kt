package module.usecase.chipstatistic

import io.reactivex.Single

/**
 * 股票擁有的核心籌碼資訊
 */
interface ChipStatisticUseCase {
    /**
     * @param stockId String
     * @param period Int 期間
     */
    operator fun invoke(stockId: String, period: Int): Single<ChipStatistic>
}
