/*
 * Converts the international index repository's raw rows into UseCaseGlobalIndexData on the same
 * Single. Each row's stockId is matched against a fixed set of index codes to pick a region. Its
 * three numeric text fields are parsed to doubles, and the name and date pass through unchanged.
 * Rows keep their repository order and count.
 */
package module.usecase.dawnreport

import io.reactivex.Single

import module.repository.dawnreport.InternationalIndexRepository

class InternationalIndexUseCaseImpl(
    private val internationalRepository: InternationalIndexRepository
) : InternationalIndexUseCase {

    override fun getInternationalIndex(): Single<List<UseCaseGlobalIndexData>> {
        // Repository errors pass straight through map. Nothing is filtered, so rows with
        // unrecognised ids stay in the list tagged Unknown, and a code matches only by exact,
        // case-sensitive equality.
        return internationalRepository.getData()
            .map { repositoryData ->
                repositoryData.map { data ->
                    val dre = when (data.stockId) {
                        "#DJI" -> DawnReportEnum.USA        /* 道瓊指數 */
                        "#IXIC" -> DawnReportEnum.USA       /* 那斯達克 */
                        "#GSPC" -> DawnReportEnum.USA       /* S&P500 */
                        "#GDAXI" -> DawnReportEnum.Europe   /* 德國 DAX */
                        "#FCHI" -> DawnReportEnum.Europe    /* 法國 CAC 40 */
                        "#FTSE" -> DawnReportEnum.Europe    /* FTSE Index */
                        "#N225" -> DawnReportEnum.Asia      /* 日經 */
                        "#KS11" -> DawnReportEnum.Asia      /* 韓國首爾綜合 */
                        "#SSEC" -> DawnReportEnum.Asia      /* 上證綜合指數 */
                        "#HSI" -> DawnReportEnum.Asia       /* 恆生指數 */
                        "#SOXX" -> DawnReportEnum.USA       /* 費城半導體指數 */
                        else -> DawnReportEnum.Unknown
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
            }
    }

}
