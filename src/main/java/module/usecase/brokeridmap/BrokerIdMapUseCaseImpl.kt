/*
 * Adapts the repository's broker id map to use-case entries by copying both id fields of each
 * record one to one. An error from the repository passes through unchanged, and an empty list maps
 * to an empty list.
 */
package module.usecase.brokeridmap

import io.reactivex.Single

import module.repository.brokeridmap.BrokerIdMapRepository

class BrokerIdMapUseCaseImpl(private val brokerIdMapRepository: BrokerIdMapRepository) :
    BrokerIdMapUseCase {
    override fun getBrokerIdMap(): Single<List<BrokerIdMapUseCaseData>> {
        // Order and count of entries are kept, with no filtering or deduplication.
        return brokerIdMapRepository.getBrokerIdMap()
            .map { brokerIdMapRepos ->
                brokerIdMapRepos.map { repo ->
                    BrokerIdMapUseCaseData(
                        brokerIdWithCPrefix = repo.brokerIdWithCPrefix,
                        brokerId = repo.brokerId
                    )
                }
            }
    }
}
