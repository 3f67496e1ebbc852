/*
 * Contract that delivers the whole broker id map as one list, or an error.
 */
package module.usecase.brokeridmap

import io.reactivex.Single

interface BrokerIdMapUseCase {
    fun getBrokerIdMap(): Single<List<BrokerIdMapUseCaseData>>
}
