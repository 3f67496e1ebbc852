/*
 * Adapts repository broker records into use-case broker models. The repository's Single is mapped
 * so that each record is copied field by field. Its broker type is translated to the use-case enum
 * constant with the same name.
 */
package module.usecase.importantbroker

import io.reactivex.Single
import module.repository.importantbroker.ImportantBrokerRepository
import module.repository.importantbroker.RepositoryImportantBrokerType

class ImportantBrokerUseCaseImpl(private val importantBrokerRepository: ImportantBrokerRepository) : ImportantBrokerUseCase {
    override fun getData(): Single<List<UseCaseImportantBroker>> {
        // Nothing is fetched until the returned Single is subscribed. A repository error passes
        // through unchanged, and an empty list maps to an empty list.
        return importantBrokerRepository.getData().map { brokerData ->
            brokerData.map {
                UseCaseImportantBroker(
                        brokerId = it.brokerId,
                        brokerName = it.brokerName,
                        brokerType = when(it.brokerType) {
                            RepositoryImportantBrokerType.UNKNOWN -> UseCaseImportantBrokerType.UNKNOWN
                            RepositoryImportantBrokerType.OFFICIAL_BROKER -> UseCaseImportantBrokerType.OFFICIAL_BROKER
                            RepositoryImportantBrokerType.FOREIGN_BROKER -> UseCaseImportantBrokerType.FOREIGN_BROKER
                            RepositoryImportantBrokerType.LARGE_BROKER -> UseCaseImportantBrokerType.LARGE_BROKER
                            RepositoryImportantBrokerType.LARGE_BROKER_ECONOMIC -> UseCaseImportantBrokerType.LARGE_BROKER_ECONOMIC
                            RepositoryImportantBrokerType.MEDIUM_BROKER -> UseCaseImportantBrokerType.MEDIUM_BROKER
                            RepositoryImportantBrokerType.SMALL_BROKER -> UseCaseImportantBrokerType.SMALL_BROKER
                        },
                        profitAndLoss5Day = it.profitAndLoss5Day,
                        profitAndLoss20Day = it.profitAndLoss20Day
                )
            }
        }
    }
}
