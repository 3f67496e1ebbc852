/*
 * Gets index broker-dealer volume records from the repository with the subscription moved onto the
 * IO scheduler. It filters out any record with a null property and sorts the remaining records by
 * date, oldest first, into one list.
 */
package module.usecase.kchart.index

import com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume.IndexBrokerDealerVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume.propertiesAllNotNull

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.repository.kchart.index.IndexBrokerVolumeRepository

class IndexBrokerVolumeUseCase(
    private val indexBrokerVolumeRepository: IndexBrokerVolumeRepository
) {

    /**
     * 取得指數買賣超資訊
     * 回傳的資料日期從舊到新排序
     * 只保留所有屬性皆不為空的資料
     *
     * @param fetchCount 一次取多少數量回來
     * @param forceFromNetwork 是否強制從網路取得
     */
    fun getIndexBrokerDealerVolumes(fetchCount: Int? = null, forceFromNetwork: Boolean = false): Single<List<IndexBrokerDealerVolume>> {
        // Filtering comes before toSortedList, so the comparator's non-null assertions on date run
        // only on kept records; if any compared date were null, the assertion would throw and the
        // Single would signal an error instead of a list.
        return getIndexBrokerDealerVolumesFromRepository(fetchCount, forceFromNetwork)
            .flattenAsObservable { it }
            .filter { it.propertiesAllNotNull() }
            .toSortedList { o1, o2 -> o1.date!!.compareTo(o2.date!!) }
    }

    private fun getIndexBrokerDealerVolumesFromRepository(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<IndexBrokerDealerVolume>> {
        return indexBrokerVolumeRepository.getIndexBrokerDealerVolumes(fetchCount, forceFromNetwork)
            .subscribeOn(Schedulers.io())
            .map { it.indexBrokerDealerVolumes }
    }
}
