package module.repository.brokeragerelation

import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Single

/**
 * 券商關係
 */
interface BrokerageRelationRepository {
    /**
     * 取得 券商關係
     *
     * @param stockId String
     * @param tradeDate String
     * @return Single<List<RepositoryBrokerageRelation>>
     */
    @Throws(UnauthorizedException::class)
    fun getData(stockId: String, tradeDate: String): Single<List<RepositoryBrokerageRelation>>
}
