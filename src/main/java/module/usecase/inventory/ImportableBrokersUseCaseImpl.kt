/*
 * Fetches importable brokers from the repository and maps each one into a UseCaseImportableBroker,
 * passing display order, id, name, short name and color through unchanged and keeping list order.
 */
package module.usecase.inventory

import io.reactivex.Single
import module.repository.inventory.importablebrokers.ImportableBrokersRepository

/**可匯入券商 UseCase 實作*/
class ImportableBrokersUseCaseImpl(private val importableBrokersRepository: ImportableBrokersRepository):ImportableBrokersUseCase {
    override fun getImportableBrokers(): Single<List<UseCaseImportableBroker>> {
        return importableBrokersRepository
            .getImportableBrokers()
            .map {
                it.map {
                    UseCaseImportableBroker(it.displayOrder, it.brokerId, it.brokerName, it.shortName,it.color)
                }
            }
    }
}
