/*
 * Declares one operation that returns the list of Stock for a given key.
 */
package module.repository.indexcomposite

import com.privovio.mobilebackend.mobileService.model.Stock

import io.reactivex.Single

interface IndexCompositeRepository {
    /**
     * 取得大盤成分股，先讀快取，沒有快取時從網路取得
     */
    fun getStocks(commKey: String): Single<List<Stock>>
}
