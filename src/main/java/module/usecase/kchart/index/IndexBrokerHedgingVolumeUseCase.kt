/*
 * Fetches broker-dealer hedging volume records from the repository on the IO scheduler and unwraps
 * the list from the response. It then drops records with any null property and emits the rest as
 * one list sorted by date, oldest first. The private method passes fetchCount and forceFromNetwork
 * to the repository unchanged, and the public method shapes what it returns.
 */
package module.usecase.kchart.index

import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume.BrokerDealerAvoidDangerVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume.propertiesAllNotNull

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.repository.kchart.index.IndexBrokerHedgingVolumeRepository

class IndexBrokerHedgingVolumeUseCase(
    private val indexBrokerHedgingVolumeRepository: IndexBrokerHedgingVolumeRepository
) {

    /**
     * 取得指數買賣超，避險資訊
     * 回傳的資料日期從舊到新排序
     * 只保留所有屬性皆不為空的資料
     *
     * @param fetchCount 一次取多少數量回來
     * @param forceFromNetwork 是否強制從網路取得
     */
    fun getBrokerDealerAvoidDangerVolumes(fetchCount: Int? = null, forceFromNetwork: Boolean = false): Single<List<BrokerDealerAvoidDangerVolume>> {
        // Each record is emitted on its own so it can be filtered, then collected back into one
        // sorted list; an empty repository list gives an empty list.
        return getBrokerDealerAvoidDangerVolumesFromRepository(fetchCount, forceFromNetwork)
            .flattenAsObservable { it }
            .filter { it.propertiesAllNotNull() }
            .toSortedList { o1, o2 -> o1.date!!.compareTo(o2.date!!) }
    }

    private fun getBrokerDealerAvoidDangerVolumesFromRepository(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<BrokerDealerAvoidDangerVolume>> {
        return indexBrokerHedgingVolumeRepository.getBrokerDealerAvoidDangerVolumes(fetchCount, forceFromNetwork)
            .subscribeOn(Schedulers.io())
            .map { it.brokerDealerAvoidDangerVolumes }
    }
}
