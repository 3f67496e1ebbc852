/*
 * Fetches a broker's trade volumes for a stock from the repository, orders them by date and copies
 * each record into a BrokerageTradeVolumesUseCaseData without changing any value.
 */
package module.usecase.brokeragetradevolumes

import io.reactivex.Single

import module.repository.brokeragetradevolumes.BrokerageTradeVolumesRepository

class BrokerageTradeVolumesUseCaseImpl(
    private val brokerageTradeVolumesRepository: BrokerageTradeVolumesRepository
) : BrokerageTradeVolumesUseCase {

    override fun getBrokerageTradeVolumes(
        stockId: String,
        brokerId: String,
        fetchCount: Int,
        sortByDateDescending: Boolean
    ): Single<List<BrokerageTradeVolumesUseCaseData>> {
        // Nothing runs until the returned Single is subscribed. Sorting and copying happen inside
        // map, on the list the repository emits.
        val list = brokerageTradeVolumesRepository.getBrokerageTradeVolumes(stockId, brokerId, fetchCount)
            .map { brokerageTradeVolumesRepositories ->
                brokerageTradeVolumesRepositories
                // 依日期排序
                    .run {
                        // Orders by date.timeInMillis with a stable sort, so records with equal
                        // times keep the repository's order. For example, records for the 3rd, 1st
                        // and 2nd come out as 1st, 2nd, 3rd by default, or as 3rd, 2nd, 1st when
                        // sortByDateDescending is true.
                        if (sortByDateDescending) sortedByDescending { brokerageTradeVolumesRepository ->
                            brokerageTradeVolumesRepository.date.timeInMillis
                        } else sortedBy { brokerageTradeVolumesRepository ->
                            brokerageTradeVolumesRepository.date.timeInMillis
                        }
                    }
                    .map { brokerageTradeVolumesRepository ->
                        BrokerageTradeVolumesUseCaseData(
                            date = brokerageTradeVolumesRepository.date,
                            volumeDiff = brokerageTradeVolumesRepository.volumeDiff,
                            boughtVolume = brokerageTradeVolumesRepository.boughtVolume,
                            soldVolume = brokerageTradeVolumesRepository.soldVolume
                        )
                    }
            }
        return list
    }
}
