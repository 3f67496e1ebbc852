package module.repository.tradedate

import io.reactivex.Single

/**
 * 交易日期
 */
interface TradeDateRepository {

    /**
     * 取得交易日期，日期由遠到近
     *
     * @return 日期字串 List，遠到近
     */
    fun getData(): Single<List<String>>
}
