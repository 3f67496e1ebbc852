/*
 * Supplies the whole broker ID mapping list as one async result.
 */
package module.repository.brokeridmap

import io.reactivex.Single

interface BrokerIdMapRepository {
    fun getBrokerIdMap(): Single<List<BrokerIdMapRepo>>
}
