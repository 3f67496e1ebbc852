package module.usecase.inventory

import io.reactivex.Single

/**可匯入券商 UseCase*/
interface ImportableBrokersUseCase {
    /**取得可匯入券商清單*/
    fun getImportableBrokers():Single<List<UseCaseImportableBroker>>
}
