package module.usecase.profit

import io.reactivex.Single

/**
 * 取得單一股票的獲利狀況
 */
interface ProfitUseCase {

    /**
     * 取得單一股票的獲利狀況
     * @param stockId 股票代號
     * @return Single
     */
     operator fun invoke(stockId:String): Single<List<Profit>>

}
