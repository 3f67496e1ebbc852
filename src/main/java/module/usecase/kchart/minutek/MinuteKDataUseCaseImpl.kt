/*
 * Fetches minute K-line data from the repository as use-case models. mapNotNull drops each datum
 * that isToday flags by returning null, and copies the rest field by field, keeping their order;
 * if every datum is from today the list is empty.
 */
package module.usecase.kchart.minutek

import com.privovio.chipk.extension.isToday
import io.reactivex.Single
import module.repository.kchart.minutek.MinuteKRepository

class MinuteKDataUseCaseImpl(
    private val minuteKRepository: MinuteKRepository
): MinuteKDataUseCase {
    override fun getData(stockId: String,
        fetchCount: Int,
        interval: Int
    ): Single<List<UseCaseMinuteKDatum>> {
        // Filtering runs after the fetch, so the result can be shorter than what the repository
        // returned.
        return minuteKRepository.getMinuteKData(stockId, fetchCount, interval)
            .map { minuteKData ->
                // Entries dated today are left out
                minuteKData.mapNotNull { datum ->
                    if (datum.date.isToday()) {
                        null
                    } else {
                        UseCaseMinuteKDatum(
                            date = datum.date,
                            openPrice = datum.openPrice,
                            highestPrice = datum.highestPrice,
                            lowestPrice = datum.lowestPrice,
                            closingPrice = datum.closingPrice,
                            totalVolume = datum.totalVolume
                        )
                    }
                }
            }
    }
}
