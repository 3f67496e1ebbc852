/*
 * Loads broker-dealer self-own volume records from the repository on the IO scheduler, keeps only
 * those whose properties are all non-null and returns them as a single list ordered by date from
 * oldest to newest.
 */
package module.usecase.kchart.index

import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume.BrokerDealerSelfOwnVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume.propertiesAllNotNull

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.repository.kchart.index.IndexBrokerSelfOwnVolumeRepository

class IndexBrokerSelfOwnVolumeUseCase(private val indexBrokerSelfOwnVolumeRepository: IndexBrokerSelfOwnVolumeRepository) {

    /**
     * 取得指數買賣超, 自營商資訊
     * 回傳的資料日期從舊到新排序
     * 只保留所有屬性皆不為空的資料
     *
     * @param fetchCount 一次取多少數量回來
     * @param forceFromNetwork 是否強制從網路取得
     */
    fun getInvestmentTrustVolumes(fetchCount: Int? = null, forceFromNetwork: Boolean = false): Single<List<BrokerDealerSelfOwnVolume>> {
        return getBrokerDealerSelfOwnVolumesFromRepository(fetchCount, forceFromNetwork)
            .flattenAsObservable { it }
            .filter { it.propertiesAllNotNull() }
            .toSortedList { o1, o2 -> o1.date!!.compareTo(o2.date!!) }
    }

    /**
     * Subscribes on Schedulers.io() so the repository call runs off the caller's thread, then maps
     * the response wrapper to its list of records; a null fetchCount and a false forceFromNetwork
     * are passed through as given.
     */
    private fun getBrokerDealerSelfOwnVolumesFromRepository(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<BrokerDealerSelfOwnVolume>> {
        return indexBrokerSelfOwnVolumeRepository.getBrokerDealerSelfOwnVolumes(fetchCount, forceFromNetwork)
            .subscribeOn(Schedulers.io())
            .map { it.brokerDealerSelfOwnVolumes }
    }
}
