/*
 * Fetches Taiwan stock-index rows and futures rows from two repositories, waits for both, and
 * merges them into one list of UseCaseGlobalIndexData. Stock rows are tagged Taiwan for two
 * specific ids and TaiwanIndustry otherwise, while every futures row is tagged Taiwan. Numeric
 * text is parsed with NaN for anything unparseable, the same way the international use case does
 * it.
 */
package module.usecase.dawnreport

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import module.repository.dawnreport.TaiwanFuturesIndexRepository
import module.repository.dawnreport.TaiwanStocksIndexRepository
import module.repository.dawnreport.data.RepositoryDawnReportData

class TaiwanIndexUseCaseImpl(
    private val taiwanIndexRepository: TaiwanStocksIndexRepository,
    private val taiwanFuturesRepository: TaiwanFuturesIndexRepository
) : TaiwanIndexUseCase {

    override fun getTaiwanIndex(): Single<List<UseCaseGlobalIndexData>> {
        // Single.zip subscribes to both sources and emits only once both succeed. If either one
        // errors, the whole result errors, so a partial list is never returned.
        return Single.zip(
            taiwanIndexRepository.getData(),
            taiwanFuturesRepository.getData(),
            BiFunction<List<RepositoryDawnReportData>, List<RepositoryDawnReportData>,
                    List<UseCaseGlobalIndexData>> { repositoryStocksData, repositoryFuturesData ->
                val filteredStocksData = repositoryStocksData.map { data ->
                    val dre = when (data.stockId) {
                        "TWA00" -> DawnReportEnum.Taiwan
                        "TWC00" -> DawnReportEnum.Taiwan
                        else -> DawnReportEnum.TaiwanIndustry
                    }
                    UseCaseGlobalIndexData(
                        type = dre,
                        stockId = data.stockId,
                        stockName = data.stockName,
                        closePrice = data.closePrice.toDoubleOrNull() ?: Double.NaN,
                        priceChanged = data.priceChanged.toDoubleOrNull() ?: Double.NaN,
                        priceChangedPercentage = data.priceChangedPercentage.toDoubleOrNull()
                            ?: Double.NaN,
                        date = data.date
                    )
                }
                // Futures rows skip the id check entirely, so any futures id, even an unfamiliar
                // one, is reported under Taiwan.
                val filteredFuturesData = repositoryFuturesData.map { data ->
                    UseCaseGlobalIndexData(
                        type = DawnReportEnum.Taiwan,
                        stockId = data.stockId,
                        stockName = data.stockName,
                        closePrice = data.closePrice.toDoubleOrNull() ?: Double.NaN,
                        priceChanged = data.priceChanged.toDoubleOrNull() ?: Double.NaN,
                        priceChangedPercentage = data.priceChangedPercentage.toDoubleOrNull()
                            ?: Double.NaN,
                        date = data.date
                    )
                }
                // Stock rows come first, then futures rows, each in repository order; for example,
                // 3 stock rows and 1 futures row give a list of 4 with the futures entry last.
                filteredStocksData + filteredFuturesData
            }
        )
    }
}
