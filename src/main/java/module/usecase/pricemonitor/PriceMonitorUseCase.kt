/*
 * Declares the price-target alert operations: adding, listing, editing and deleting alert
 * conditions, and listing past alerts. Writes return a Completable that signals only completion or
 * failure, while reads return a Single holding a list of use-case models.
 */
package module.usecase.pricemonitor

import io.reactivex.Completable
import io.reactivex.Single
import module.usecase.pricemonitor.model.UseCaseAddCondition
import module.usecase.pricemonitor.model.UseCaseDeleteCondition
import module.usecase.pricemonitor.model.UseCasePriceMonitorCondition
import module.usecase.pricemonitor.model.UseCasePriceMonitorNotification
import module.usecase.pricemonitor.model.UseCaseUpdateCondition

/**
 * Implemented by PriceMonitorUseCaseImpl, which maps each call onto one PriceMonitorRepository
 * call.
 */
interface PriceMonitorUseCase {

    /**
     * 新增股價達標通知條件.
     */
    fun addPriceMonitorCondition(
        useCaseAddCondition: UseCaseAddCondition
    ): Completable

    /**
     * 取得目前股價達標通知條件(列表).
     */
    fun getPriceMonitorConditions(): Single<List<UseCasePriceMonitorCondition>>

    /**
     * 編輯股價達標通知條件.
     */
    fun updatePriceMonitorCondition(
        useCaseUpdateCondition: UseCaseUpdateCondition
    ): Completable

    /**
     * 刪除股價達標通知條件.
     */
    fun deletePriceMonitorCondition(
        useCaseDeleteCondition: UseCaseDeleteCondition
    ): Completable

    /**
     * 取得股價達標通知歷史(列表).
     */
    fun getPriceNotificationHistory(): Single<List<UseCasePriceMonitorNotification>>

}
