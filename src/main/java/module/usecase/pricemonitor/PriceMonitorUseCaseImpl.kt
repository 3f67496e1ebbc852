/*
 * Carries out the price-target alert operations by turning use-case models into repository models
 * on the way in and repository models back into use-case models on the way out. Each method makes
 * exactly one repository call and returns its Completable or Single. List results are converted
 * inside the Single's map, so repository errors pass through unchanged. Strategy values are
 * converted in each direction with the toRepositoryPriceMonitorStrategy and
 * toUseCasePriceMonitorStrategy extension functions.
 */
package module.usecase.pricemonitor

import io.reactivex.Completable
import io.reactivex.Single
import module.repository.pricemonitor.PriceMonitorRepository
import module.repository.pricemonitor.model.RepositoryAddCondition
import module.repository.pricemonitor.model.RepositoryDeleteCondition
import module.repository.pricemonitor.model.RepositoryUpdateCondition
import module.usecase.pricemonitor.model.UseCaseAddCondition
import module.usecase.pricemonitor.model.UseCaseDeleteCondition
import module.usecase.pricemonitor.model.UseCasePriceMonitorCondition
import module.usecase.pricemonitor.model.UseCasePriceMonitorNotification
import module.usecase.pricemonitor.model.UseCaseUpdateCondition
import module.usecase.pricemonitor.model.toRepositoryPriceMonitorStrategy
import module.usecase.pricemonitor.model.toUseCasePriceMonitorStrategy

/**
 * The repository is the only dependency and the only state held, and every method delegates to it.
 */
class PriceMonitorUseCaseImpl(
    private val priceMonitorRepository: PriceMonitorRepository
) : PriceMonitorUseCase {

    override fun addPriceMonitorCondition(
        useCaseAddCondition: UseCaseAddCondition
    ): Completable {
        // Builds the repository request from the stock id, the converted strategy and the target
        // price.
        return priceMonitorRepository.addPriceMonitorCondition(
            repositoryAddCondition = RepositoryAddCondition(
                stockId = useCaseAddCondition.stockId,
                monitorStrategy = useCaseAddCondition.monitorStrategy.toRepositoryPriceMonitorStrategy(),
                monitorPrice = useCaseAddCondition.monitorPrice
            )
        )
    }

    override fun getPriceMonitorConditions(): Single<List<UseCasePriceMonitorCondition>> {
        return priceMonitorRepository.getPriceMonitorConditions()
            .map {
                // Converts each repository condition one to one and keeps the list order; an empty
                // list stays empty.
                it.map { repositoryPriceMonitorCondition ->
                    UseCasePriceMonitorCondition(
                        conditionId = repositoryPriceMonitorCondition.conditionId,
                        stockId = repositoryPriceMonitorCondition.stockId,
                        monitorStrategy = repositoryPriceMonitorCondition
                            .monitorStrategy.toUseCasePriceMonitorStrategy(),
                        monitorPrice = repositoryPriceMonitorCondition.monitorPrice,
                        isNeedNotify = repositoryPriceMonitorCondition.isNeedNotify
                    )
                }
            }
    }

    override fun updatePriceMonitorCondition(
        useCaseUpdateCondition: UseCaseUpdateCondition
    ): Completable {
        // Each update subtype is sent as its matching repository subtype. A notification toggle
        // carries only the condition id and the flag, while a condition edit carries the id, the
        // converted strategy and the new price.
        return when (useCaseUpdateCondition) {
            is UseCaseUpdateCondition.UseCaseUpdateIsNotify -> {
                priceMonitorRepository.updatePriceMonitorCondition(
                    RepositoryUpdateCondition.RepositoryUpdateIsNotify(
                        conditionId = useCaseUpdateCondition.conditionId,
                        isNeedNotify = useCaseUpdateCondition.isNeedNotify
                    )
                )
            }
            is UseCaseUpdateCondition.UseCaseUpdateMonitorCondition -> {
                priceMonitorRepository.updatePriceMonitorCondition(
                    RepositoryUpdateCondition.RepositoryUpdateMonitorCondition(
                        conditionId = useCaseUpdateCondition.conditionId,
                        monitorStrategy = useCaseUpdateCondition.monitorStrategy
                            .toRepositoryPriceMonitorStrategy(),
                        monitorPrice = useCaseUpdateCondition.monitorPrice
                    )
                )
            }
        }
    }

    override fun deletePriceMonitorCondition(
        useCaseDeleteCondition: UseCaseDeleteCondition
    ): Completable {
        // Deletion needs only the condition id.
        return priceMonitorRepository.deletePriceMonitorCondition(
            RepositoryDeleteCondition(
                conditionId = useCaseDeleteCondition.conditionId
            )
        )
    }

    override fun getPriceNotificationHistory(): Single<List<UseCasePriceMonitorNotification>> {
        return priceMonitorRepository.getPriceNotificationHistory()
            .map {
                // Copies each history entry field by field, keeping order, and passes stock and
                // notifyTime on without conversion.
                it.map { repositoryPriceNotification ->
                    UseCasePriceMonitorNotification(
                        notifyId = repositoryPriceNotification.notifyId,
                        notifyTime = repositoryPriceNotification.notifyTime,
                        stock = repositoryPriceNotification.stock,
                        content = repositoryPriceNotification.content
                    )
                }
            }
    }

}
