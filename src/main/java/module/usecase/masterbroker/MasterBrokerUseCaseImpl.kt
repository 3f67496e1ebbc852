/*
 * Translates a use-case broker category into the matching repository category, fetches that list
 * from the repository and converts each repository record into a UseCaseMasterBroker. The
 * repository's Single is only mapped, so its errors and scheduling pass through unchanged.
 */
package module.usecase.masterbroker

import io.reactivex.Single
import module.repository.masterbroker.MasterBrokerRepository
import module.repository.masterbroker.RepositoryMasterBrokerType

class MasterBrokerUseCaseImpl(private val masterBrokerRepository: MasterBrokerRepository) : MasterBrokerUseCase {

    override fun getData(type: UseCaseMasterBrokerType): Single<List<UseCaseMasterBroker>> {
        // The when covers every enum constant with no else branch, so adding a constant to
        // UseCaseMasterBrokerType fails to compile until it is mapped here. Each constant maps to
        // the repository constant of the same name, e.g. BAND_TRADE_FREAK to BAND_TRADE_FREAK.
        val repositoryType = when (type) {
            UseCaseMasterBrokerType.DAY_TRADE_REWARD_KING -> RepositoryMasterBrokerType.DAY_TRADE_REWARD_KING
            UseCaseMasterBrokerType.DAY_TRADE_WINNER -> RepositoryMasterBrokerType.DAY_TRADE_WINNER
            UseCaseMasterBrokerType.DAY_TRADE_FREAK -> RepositoryMasterBrokerType.DAY_TRADE_FREAK
            UseCaseMasterBrokerType.TOMORROW_TRADE_REWARD_KING -> RepositoryMasterBrokerType.TOMORROW_TRADE_REWARD_KING
            UseCaseMasterBrokerType.TOMORROW_TRADE_WINNER -> RepositoryMasterBrokerType.TOMORROW_TRADE_WINNER
            UseCaseMasterBrokerType.TOMORROW_TRADE_FREAK -> RepositoryMasterBrokerType.TOMORROW_TRADE_FREAK
            UseCaseMasterBrokerType.SHORT_TRADE_REWARD_KING -> RepositoryMasterBrokerType.SHORT_TRADE_REWARD_KING
            UseCaseMasterBrokerType.SHORT_TRADE_WINNER -> RepositoryMasterBrokerType.SHORT_TRADE_WINNER
            UseCaseMasterBrokerType.SHORT_TRADE_FREAK -> RepositoryMasterBrokerType.SHORT_TRADE_FREAK
            UseCaseMasterBrokerType.BAND_TRADE_REWARD_KING -> RepositoryMasterBrokerType.BAND_TRADE_REWARD_KING
            UseCaseMasterBrokerType.BAND_TRADE_WINNER -> RepositoryMasterBrokerType.BAND_TRADE_WINNER
            UseCaseMasterBrokerType.BAND_TRADE_FREAK -> RepositoryMasterBrokerType.BAND_TRADE_FREAK
        }
        return masterBrokerRepository.getData(repositoryType)
            .map {
                // Copies the four fields one to one and keeps the list order; an empty list stays
                // empty.
                it.map { brokerData ->
                    UseCaseMasterBroker(
                        brokerId = brokerData.brokerId,
                        brokerName = brokerData.brokerName,
                        avgProfitRate = brokerData.avgProfitRate,
                        winRate = brokerData.winRate
                    )
                }
            }
    }
}
